package srp.mongodb.main;

import com.mongodb.client.*;
import srp.mongodb.services.*;

/** Registers and logs in a user, then prints its detail; the first argument is the MongoDB URI. */
public class Example {

    public static void main(String[] args) {
        try (MongoClient client = MongoClients.create(args.length > 0 ? args[0] : "mongodb://localhost:27017")) {
            UserService users = new UserServiceImpl(client.getDatabase("srp"));
            Logger.debug(users.register("user01", "secret"));
            Logger.debug(users.login("user01", "secret"));
            Logger.debug(users.getDetailInfo("user01"));
        }
    }
}
