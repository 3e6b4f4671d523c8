package srp.mongodb.services;

import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import org.bson.Document;
import org.junit.Before;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Starts one in-memory MongoDB server on a free loopback port for all test classes. */
public abstract class ServiceTest {

    static final MongoDatabase db;

    static {
        String uri = new MongoServer(new MemoryBackend()).bindAndGetConnectionString();
        db = MongoClients.create(uri).getDatabase("srp");
    }

    @Before
    public void clean() {
        db.drop();
    }

    static List<Document> list(String json) {
        return Document.parse("{\"list\":" + json + "}").getList("list", Document.class);
    }

    static void assertStatus(int code, String json) {
        assertEquals("{\"status\":" + code + "}", json);
    }
}
