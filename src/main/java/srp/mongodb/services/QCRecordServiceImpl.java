/*
 * Stores quality-check records together with their author map, and reads back several records at
 * once by id.
 */
package srp.mongodb.services;

import com.mongodb.client.*;
import org.bson.Document;
import srp.mongodb.utils.JsonUtil;

import java.util.Arrays;
import java.util.Map;

import static com.mongodb.client.model.Filters.in;
import static srp.mongodb.utils.JsonUtil.*;
import static srp.mongodb.utils.StatusCode.*;

public class QCRecordServiceImpl implements QCRecordService {

    private final MongoCollection<Document> records;

    public QCRecordServiceImpl(MongoDatabase db) {
        records = db.getCollection("qc_records");
    }

    public String insertOne(String origin, String originId, String reason, int qcRes, String note, String qcTimestamp,
            Map<String, String> authorFromQCValve) {
        // Checked before anything is built, so a null author stores nothing.
        if (authorFromQCValve == null) return status(INVALIDPARAMETER);
        Document record = new Document("origin", origin).append("originId", originId).append("reason", reason);
        record.append("qcRes", qcRes).append("note", note).append("qcTimestamp", qcTimestamp);
        return insert(records, record.append("author", new Document(authorFromQCValve)));
    }

    public String getSomeByIds(String... ids) {
        // A malformed id becomes null, which matches none of the stored ObjectId ids, so it adds
        // nothing. Results come in the order find yields them, not in the order of ids, and a
        // repeated id gives one record.
        return toJson(records.find(in("_id", Arrays.stream(ids).map(JsonUtil::objectId).toList())));
    }
}
