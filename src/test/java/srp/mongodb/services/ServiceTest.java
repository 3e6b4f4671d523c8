/*
 * Gives every service test one shared database on an in-memory server, empties it before each
 * test, and offers helpers that parse the replies.
 */
package srp.mongodb.services;

import com.mongodb.client.*;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import org.bson.Document;
import org.junit.*;

import java.util.List;

/** Starts one in-memory MongoDB server on a free loopback port for all test classes. */
public abstract class ServiceTest extends Assert {

    static final MongoDatabase db = MongoClients.create(new MongoServer(new MemoryBackend())
            .bindAndGetConnectionString()).getDatabase("srp");

    @Before
    public void clean() {
        // Dropping before each test keeps data from leaking between tests that share the static
        // db.
        db.drop();
    }

    static Document json(String text) {
        return Document.parse(text);
    }

    static List<Object> field(String json, String key) {
        // Document.parse needs an object, so an array reply is first wrapped under "list"; then
        // each element's value for key is taken, or null where the key is missing.
        return json("{\"list\":" + json + "}").getList("list", Document.class).stream().map(doc -> doc.get(key)).toList();
    }

    static void assertStatus(int code, String json) {
        assertEquals("{\"status\":" + code + "}", json);
    }
}
