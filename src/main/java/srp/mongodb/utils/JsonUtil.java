/*
 * Turns documents into reply JSON, builds status replies and the id filter, and wraps the insert,
 * update and paging steps that the services share. toJson maps a missing document to the FAILE
 * status, and objectId maps a malformed id to null, so lookups find nothing instead of throwing.
 */
package srp.mongodb.utils;

import com.mongodb.client.MongoCollection;
import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.json.JsonWriterSettings;
import org.bson.types.ObjectId;
import srp.mongodb.services.ProductService;

import java.text.SimpleDateFormat;
import java.util.*;

/** What the services share; ObjectIds are written as plain hex strings. */
public class JsonUtil {

    /**
     * Without this converter, ids would print as {"$oid": ...} objects rather than plain strings.
     */
    private static final JsonWriterSettings SETTINGS = JsonWriterSettings.builder()
            .objectIdConverter((id, writer) -> writer.writeString(id.toHexString())).build();

    public static String status(int code) {
        return "{\"status\":" + code + "}";
    }

    public static String toJson(Document doc) {
        return doc == null ? status(StatusCode.FAILE) : doc.toJson(SETTINGS);
    }

    public static String toJson(Iterable<Document> docs) {
        StringJoiner json = new StringJoiner(",", "[", "]");
        // Each element is written on its own, so an empty result gives "[]".
        for (Document doc : docs) json.add(toJson(doc));
        return json.toString();
    }

    public static String insert(MongoCollection<Document> coll, Document doc) {
        coll.insertOne(doc);
        // The driver puts a generated ObjectId into doc on insert when it has no _id, and that id
        // is read back here.
        return "{\"id\":\"" + doc.getObjectId("_id").toHexString() + "\"}";
    }

    /** null for a string that is not a valid id, so that nothing matches. */
    public static ObjectId objectId(String hex) {
        return ObjectId.isValid(hex) ? new ObjectId(hex) : null;
    }

    public static Bson byId(String hex) {
        return new Document("_id", objectId(hex));
    }

    public static String update(MongoCollection<Document> coll, Bson filter, Bson update) {
        // Only the match count decides the reply, so a matched document left unchanged still
        // reports SUCCESS.
        return status(coll.updateOne(filter, update).getMatchedCount() == 0 ? StatusCode.FAILE : StatusCode.SUCCESS);
    }

    public static String page(MongoCollection<Document> coll, Bson filter, int index, int count) {
        index = index < 1 ? ProductService.PAGEINDEX_DEFAULT : index;
        count = count < 1 ? ProductService.ITEMCOUNT_DEFAULT : count;
        // Page numbers start at 1: index 2 with count 1 skips one document and returns the next.
        // Sorting by _id keeps the order fixed between calls.
        return toJson(coll.find(filter).sort(new Document("_id", 1)).skip((index - 1) * count).limit(count));
    }

    public static String date(Date date) {
        // A new format is built per call because SimpleDateFormat keeps state; it uses the JVM's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static List<String> list(String[] values) {
        // Returns a list view of the array itself; null stays null and is stored as a BSON null.
        return values == null ? null : Arrays.asList(values);
    }
}
