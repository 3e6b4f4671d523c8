package srp.mongodb.services;

import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Updates;
import org.bson.Document;
import org.bson.types.ObjectId;
import srp.mongodb.utils.JsonUtil;
import srp.mongodb.utils.StatusCode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;

import static com.mongodb.client.model.Filters.eq;

public class UserServiceImpl implements UserService {

    /** The fields of the account object that register and login return, in their order. */
    private static final String[] ACCOUNT_FIELDS = {"u_account", "u_salt", "u_passwd", "u_address",
            "u_linkman", "u_phone", "u_role", "u_flag"};
    private final MongoCollection<Document> users;

    public UserServiceImpl(MongoDatabase db) {
        users = db.getCollection("users");
    }

    public String login(String account, String passwd) {
        Document user = check(account, passwd);
        if (user == null) {
            return JsonUtil.status(StatusCode.INVALIDACCPASWD);
        }
        // p_sequence is the new id's counter, its last three bytes
        ObjectId login = new ObjectId(), own = user.getObjectId("_id");
        return JsonUtil.toJson(List.of(
                new Document("p_id", login.toHexString()).append("p_date", JsonUtil.date(login.getDate()))
                        .append("p_sequence", String.valueOf(Integer.parseInt(login.toHexString().substring(18), 16))),
                new Document("m_id", own.toHexString()).append("m_date", JsonUtil.date(own.getDate())),
                accountOf(user)));
    }

    public String register(String account, String passwd) {
        if (users.find(eq("u_account", account)).first() != null) {
            return JsonUtil.status(StatusCode.DUPLICATE_ACCOUNT);
        }
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String saltHex = HexFormat.of().formatHex(salt);
        Document user = new Document("u_account", account).append("u_salt", saltHex)
                .append("u_passwd", hash(saltHex, passwd)).append("u_address", "").append("u_linkman", "")
                .append("u_phone", "").append("u_role", 0).append("u_favor_products", List.of())
                .append("u_flag", 0).append("u_cache", "");
        users.insertOne(user);
        return JsonUtil.toJson(accountOf(user));
    }

    public String alterPasswd(String account, String oldPasswd, String newPasswd) {
        Document user = check(account, oldPasswd);
        if (user == null) {
            return JsonUtil.status(StatusCode.INVALIDACCPASWD);
        }
        return JsonUtil.update(users, eq("_id", user.get("_id")),
                Updates.set("u_passwd", hash(user.getString("u_salt"), newPasswd)));
    }

    public String getDetailInfo(String account) {
        Document user = users.find(eq("u_account", account)).first();
        if (user == null) {
            return JsonUtil.status(StatusCode.FAILE);
        }
        Document detail = new Document("u_id", user.remove("_id"));
        detail.putAll(user);
        return JsonUtil.toJson(detail);
    }

    public String updateInfo(String account, String name, String address, String tel) {
        return JsonUtil.update(users, eq("u_account", account), Updates.combine(Updates.set("u_linkman", name),
                Updates.set("u_address", address), Updates.set("u_phone", tel)));
    }

    public String favour(String userId, int nMode, String prodId) {
        if (nMode != 0 && nMode != 1) {
            return JsonUtil.status(StatusCode.PARAMOUTOFRANGE);
        }
        return JsonUtil.update(users, JsonUtil.byId(userId), nMode == 1
                ? Updates.addToSet("u_favor_products", prodId) : Updates.pull("u_favor_products", prodId));
    }

    /** The account when the password matches its salted hash, else null. */
    private Document check(String account, String passwd) {
        Document user = users.find(eq("u_account", account)).first();
        return user != null && user.getString("u_passwd").equals(hash(user.getString("u_salt"), passwd)) ? user : null;
    }

    private static Document accountOf(Document user) {
        Document account = new Document();
        for (String field : ACCOUNT_FIELDS) {
            account.append(field, user.get(field));
        }
        return account;
    }

    private static String hash(String salt, String passwd) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest((salt + passwd).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
