// Stand-in for a MongoDB server, which this machine lacks: mongo-java-server's in-memory backend
// on 127.0.0.1 at the port given (default 27017), running until killed.
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

    public static void main(String[] args) throws InterruptedException {
        new MongoServer(new MemoryBackend()).bind("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 27017);
        Thread.currentThread().join();
    }
}
