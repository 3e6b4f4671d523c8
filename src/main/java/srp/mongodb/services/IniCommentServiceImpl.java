/*
 * Stores imported comments in their own collection with the shared insert and delete helpers,
 * reads them in fixed-size sections and records two integer flags per comment. Each flag setter is
 * a single update by id that reports FAILE when no comment matches.
 */
package srp.mongodb.services;

import com.mongodb.client.*;
import org.bson.Document;

import static com.mongodb.client.model.Filters.eq;
import static com.mongodb.client.model.Updates.set;
import static srp.mongodb.services.CommentServiceImpl.*;
import static srp.mongodb.utils.JsonUtil.*;

public class IniCommentServiceImpl implements IniCommentService {

    private final MongoCollection<Document> comments;

    public IniCommentServiceImpl(MongoDatabase db) {
        comments = db.getCollection("ini_comments");
    }

    public String insertOne(String prodId, String userId, String userName, String commentStr, String appended,
            String sRate, String[] picUrls, String commentDateStr) {
        // The date is the caller's text, kept as given; sRate comes before picUrls here and is
        // passed on in insertComment's order.
        Document rest = new Document("date", commentDateStr);
        return insertComment(comments, prodId, userId, userName, commentStr, appended, picUrls, sRate, rest);
    }

    public String deleteOne(String commentId) {
        return deleteComment(comments, commentId);
    }

    /** Sections are pages of ITEMCOUNT_DEFAULT comments; nothing is stored per reader (userId). */
    public String getSome(String prodId, int sectionId, int listType, int userId) {
        // A sectionId below 1 falls back to the default page index.
        return page(comments, eq("prodId", prodId), sectionId, CommentService.ITEMCOUNT_DEFAULT);
    }

    public String markFiltered(String commentId, int flagFiltered) {
        return update(comments, byId(commentId), set("flagFiltered", flagFiltered));
    }

    public String markEmotionAnalysed(String commentId, int flagEAed) {
        return update(comments, byId(commentId), set("flagEAed", flagEAed));
    }
}
