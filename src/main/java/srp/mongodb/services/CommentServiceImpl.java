/*
 * Stores, deletes and pages product comments in one collection. It exposes the insert and delete
 * steps as package-level statics, which the imported-comment service reuses with its own
 * collection. Each kind builds a document of its own extra fields and hands it to insertComment,
 * which adds the shared fields and the parsed rate.
 */
package srp.mongodb.services;

import com.mongodb.client.*;
import org.bson.Document;

import java.util.Date;

import static com.mongodb.client.model.Filters.eq;
import static srp.mongodb.utils.JsonUtil.*;
import static srp.mongodb.utils.StatusCode.*;

public class CommentServiceImpl implements CommentService {

    private final MongoCollection<Document> comments;

    public CommentServiceImpl(MongoDatabase db) {
        comments = db.getCollection("comments");
    }

    public String insertOne(String prodId, String userId, String userName, String commentStr, String appended,
            String[] picUrls, String sRate, String sOrderId) {
        // The date is the current time, formatted in the JVM's default time zone.
        Document rest = new Document("orderId", sOrderId).append("date", date(new Date()));
        return insertComment(comments, prodId, userId, userName, commentStr, appended, picUrls, sRate, rest);
    }

    public String deleteOne(String commentId) {
        return deleteComment(comments, commentId);
    }

    public String getSome(String prodId, int listType, int itemCount, int pageIndex) {
        // Wraps the page array in an object, giving {"comments":[...]}; with no match the array is
        // empty.
        return "{\"comments\":" + page(comments, eq("prodId", prodId), pageIndex, itemCount) + "}";
    }

    /** Stores a comment of either kind, rest holding the fields of its own kind. */
    static String insertComment(MongoCollection<Document> coll, String prodId, String userId, String userName,
            String commentStr, String appended, String[] picUrls, String sRate, Document rest) {
        Document comment = new Document("prodId", prodId).append("userId", userId).append("userName", userName);
        comment.append("comment", commentStr).append("appended", appended).append("picUrls", list(picUrls));
        try {
            // The rate is stored as a number, so "1" becomes 1.0; text that is not a number
            // returns INVALIDDATA before anything is written.
            comment.append("rate", Double.parseDouble(sRate));
        } catch (NumberFormatException e) {
            return status(INVALIDDATA);
        }
        // rest goes in last, so its keys replace any shared key of the same name.
        comment.putAll(rest);
        return insert(coll, comment);
    }

    static String deleteComment(MongoCollection<Document> coll, String commentId) {
        // findOneAndDelete hands back the removed document, so the caller sees what was deleted;
        // an unknown or malformed id gives the FAILE status.
        return toJson(coll.findOneAndDelete(byId(commentId)));
    }
}
