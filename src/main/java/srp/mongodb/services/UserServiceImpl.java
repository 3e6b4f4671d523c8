/*
 * Registers users with a salted SHA-256 password hash, checks passwords at login, and edits
 * profile fields and a favourite-product set, all in one users collection keyed by account name.
 * check recomputes the hash with the stored salt and gates both login and alterPasswd. Replies are
 * JSON built from the stored document, with _id, favourites and cache stripped from account views.
 */
package srp.mongodb.services;

import com.mongodb.client.*;
import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.types.ObjectId;

import java.security.MessageDigest;
import java.util.*;

import static com.mongodb.client.model.Filters.eq;
import static com.mongodb.client.model.Updates.*;
import static srp.mongodb.utils.JsonUtil.*;
import static srp.mongodb.utils.StatusCode.*;

public class UserServiceImpl implements UserService {

    private final MongoCollection<Document> users;

    public UserServiceImpl(MongoDatabase db) {
        users = db.getCollection("users");
    }

    public String login(String account, String passwd) {
        Document user = check(account, passwd);
        if (user == null) return status(INVALIDACCPASWD);
        // login is a fresh id that only describes this session, and its creation time becomes
        // p_date; own is the user's stored id.
        ObjectId login = new ObjectId(), own = user.getObjectId("_id");
        // The session part holds the new id, its time and its counter; an id ending in 00002a
        // gives p_sequence "42".
        Document session = new Document("p_id", login.toHexString()).append("p_date", date(login.getDate()));
        // p_sequence is the counter of the new id, its last three bytes
        session.append("p_sequence", "" + Integer.parseInt(login.toHexString().substring(18), 16));
        Document owner = new Document("m_id", own.toHexString()).append("m_date", date(own.getDate()));
        // The reply is an array of session, owner and account view in that order, which callers
        // read by position.
        return toJson(List.of(session, owner, accountOf(user)));
    }

    public String register(String account, String passwd) {
        // Checked before hashing, so a taken account returns DUPLICATE_ACCOUNT and nothing is
        // written.
        if (find(account) != null) return status(DUPLICATE_ACCOUNT);
        // A random salt per user makes equal passwords store different hashes.
        String salt = UUID.randomUUID().toString();
        Document user = new Document("u_account", account).append("u_salt", salt).append("u_passwd", hash(salt, passwd));
        user.append("u_address", "").append("u_linkman", "").append("u_phone", "").append("u_role", 0);
        // insertOne adds _id to user, which accountOf strips again along with the favourites and
        // the cache.
        users.insertOne(user.append("u_favor_products", List.of()).append("u_flag", 0).append("u_cache", ""));
        return toJson(accountOf(user));
    }

    public String alterPasswd(String account, String oldPasswd, String newPasswd) {
        Document user = check(account, oldPasswd);
        if (user == null) return status(INVALIDACCPASWD);
        // Keeps the old salt and stores the new password's hash; the old password must match
        // first.
        return update(users, eq("u_account", account), set("u_passwd", hash(user.getString("u_salt"), newPasswd)));
    }

    public String getDetailInfo(String account) {
        Document user = find(account);
        if (user == null) return status(FAILE);
        // Moves _id to the front under the name u_id, written as hex, with the remaining fields
        // after it in stored order.
        Document detail = new Document("u_id", user.remove("_id"));
        detail.putAll(user);
        return toJson(detail);
    }

    public String updateInfo(String account, String name, String address, String tel) {
        Bson info = combine(set("u_linkman", name), set("u_address", address), set("u_phone", tel));
        // The name argument is stored as u_linkman; FAILE when no user has the account.
        return update(users, eq("u_account", account), info);
    }

    public String favour(String userId, int nMode, String prodId) {
        if (nMode != 0 && nMode != 1) return status(PARAMOUTOFRANGE);
        // addToSet skips a product already present and pull removes every copy, so adding a
        // product twice still reports success.
        Bson change = nMode == 1 ? addToSet("u_favor_products", prodId) : pull("u_favor_products", prodId);
        return update(users, byId(userId), change);
    }

    private Document find(String account) {
        return users.find(eq("u_account", account)).first();
    }

    /** null unless the password matches. */
    private Document check(String account, String passwd) {
        Document user = find(account);
        // The stored salt is hashed in again the same way, so the right password yields the same
        // hex string.
        return user != null && user.get("u_passwd").equals(hash(user.getString("u_salt"), passwd)) ? user : null;
    }

    private static Document accountOf(Document user) {
        Document account = new Document(user);
        account.keySet().removeAll(List.of("_id", "u_favor_products", "u_cache"));
        return account;
    }

    private static String hash(String salt, String passwd) {
        try {
            // Hex of SHA-256 over the salt followed by the password in UTF-8, which gives 64
            // lowercase hex digits.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + passwd).getBytes("UTF-8")));
        } catch (Exception e) {
            // Java requires every platform to support SHA-256 and UTF-8, so this line is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }
}
