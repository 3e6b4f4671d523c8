/*
 * Stores outside comments as an origin, a content text and any extra string fields, returning the
 * new id as {"id":...}.
 */
package srp.mongodb.services;

import com.mongodb.client.*;
import org.bson.Document;
import srp.mongodb.utils.JsonUtil;

import java.util.Map;

public class OuterCommentorServiceImpl implements OuterCommentorService {

    private final MongoCollection<Document> comments;

    public OuterCommentorServiceImpl(MongoDatabase db) {
        comments = db.getCollection("outer_comments");
    }

    public String insertOne(String origin, String content, Map<String, String> remainInfo) {
        Document comment = new Document("origin", origin).append("content", content);
        // Extra fields are merged after origin and content, so a key of either name replaces it; a
        // null map adds nothing.
        if (remainInfo != null) comment.putAll(remainInfo);
        return JsonUtil.insert(comments, comment);
    }
}
