package srp.mongodb.utils;

import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import org.bson.Document;
import org.bson.conversions.Bson;
import org.bson.json.JsonWriterSettings;
import org.bson.types.ObjectId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * What all services share: status JSON, documents as JSON with ObjectIds as plain hex strings,
 * lookups by id and updates that answer 200 or 444.
 */
public class JsonUtil {

    private static final JsonWriterSettings SETTINGS = JsonWriterSettings.builder()
            .objectIdConverter((id, writer) -> writer.writeString(id.toHexString())).build();

    public static String status(int code) {
        return "{\"status\":" + code + "}";
    }

    /** The document as JSON, or {"status":444} for null. */
    public static String toJson(Document doc) {
        return doc == null ? status(StatusCode.FAILE) : doc.toJson(SETTINGS);
    }

    public static String toJson(List<Document> docs) {
        return docs.stream().map(JsonUtil::toJson).collect(Collectors.joining(",", "[", "]"));
    }

    /** The ObjectId of a hex string, or null when it is not a valid id, so that nothing matches. */
    public static ObjectId objectId(String hex) {
        return ObjectId.isValid(hex) ? new ObjectId(hex) : null;
    }

    public static Bson byId(String hex) {
        return Filters.eq("_id", objectId(hex));
    }

    /** Updates the first matching document: {"status":200}, or {"status":444} when none matches. */
    public static String update(MongoCollection<Document> coll, Bson filter, Bson update) {
        return status(coll.updateOne(filter, update).getMatchedCount() == 0 ? StatusCode.FAILE : StatusCode.SUCCESS);
    }

    public static String date(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
