package srp.mongodb.services;

import java.util.Map;

/**
 * A null authorFromQCValve is rejected with 407, which is StatusCode.INVALIDPARAMETER. Blank
 * reason, note and timestamp values are stored as given. qcRes is an int, though its documented
 * values are three names. getSomeByIds is varargs, so it can be called with no ids.
 */
public interface QCRecordService {

    /**
     * @param origin cannot be null or "" or empty("  ")
     * @param originId would be null or "" or empty if can't be traced
     * @param reason can be null or "", where it would be directly
     *               stored with no reason in json
     * @param qcRes should be among 3 vals [Checking, Issued, Accepted]
     * @param note can be null or "" or even any empty form
     * @param qcTimestamp several forms, though inappropriate,
     *                    would be stored with its real value so as
     *                    to maintain
     * @param authorFromQCValve
     *                    <p>containing 2 fields:</p>
     *                    <p>username, required and preferred not null or
     *                    ""; otherwise it can't be traced</p>
     *                    <p>worker, optional and allows to be null or ""</p>
     *                    <p>but it would be rejected when inserting
     *                    if this param object is null, returning 407</p>
     * @return a json containing the id (unique ObjectId) of QC
     * record created, such as
     * <code>{"id":"57817f88365eb73567899561"}</code>
     */
    String insertOne( String origin, String originId, String reason,
                      int qcRes, String note,
                      String qcTimestamp, Map<String,String> authorFromQCValve );

    /**
     * @param ids _id field in target row
     * @return a json array containing the QC records with the given ids
     */
    String getSomeByIds(String ...ids);
}
