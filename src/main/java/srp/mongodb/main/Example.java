package srp.mongodb.main;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;
import srp.mongodb.services.UserService;
import srp.mongodb.services.UserServiceImpl;

/**
 * The library's short example: registers and logs in a user, then prints its detail.
 * The MongoDB URI is the first argument, by default mongodb://localhost:27017.
 */
public class Example {

    public static void main(String[] args) {
        try (MongoClient client = MongoClients.create(args.length > 0 ? args[0] : "mongodb://localhost:27017")) {
            MongoDatabase db = client.getDatabase("srp");
            UserService users = new UserServiceImpl(db);
            Logger.debug(users.register("user01", "secret"));
            Logger.debug(users.login("user01", "secret"));
            Logger.debug(users.getDetailInfo("user01"));
        }
    }
}
