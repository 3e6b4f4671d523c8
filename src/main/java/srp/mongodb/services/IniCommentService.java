package srp.mongodb.services;

/**
 * This differs from CommentService in several ways. insertOne takes a comment date string instead
 * of an order id. getSome takes a section id and the reader's userId as an int, while insertOne
 * takes userId as a String, so callers must convert. The two mark methods set int flags. The
 * filter_groups table holds each comment only once.
 */
public interface IniCommentService {

    /**
     * to insert a comment to database
     * @param prodId cannot be null
     * @param userId cannot be null
     * @param userName can be null or ""
     * @param commentStr cannot be null
     * @param appended can be null
     * @param sRate cannot be null
     * @param picUrls can be null
     * @param commentDateStr cannot be null
     * @return the id of the comment or a json with status code
     */
    String insertOne( String prodId, String userId,
                      String userName, String commentStr,
                      String appended, String sRate, String[] picUrls,
                      String commentDateStr );

    /**
     * to delete one comment by the id
     * @param commentId cannot be null
     * @return the deleted one or a status json
     */
    String deleteOne( String commentId );

    /**
     * to get some comments str of one product using the given list type
     * @param prodId cannot be null
     * @param sectionId the section to read
     * @param listType the list type
     * @param userId the id of the user reading the comments
     * @return a json array containing the comments to return
     */
    String getSome( String prodId, int sectionId,
                    int listType, int userId );

    /**
     * mark a comment which would be later to be supplied to
     * filter_groups table (in which a comment can only be in for one time)
     * @param commentId cannot be null
     * @param flagFiltered the filtered flag
     * @return status json
     */
    String markFiltered( String commentId, int flagFiltered );

    /**
     * mark a comment which would be later to be supplied to
     * emotion_analysis table
     * @param commentId cannot be null
     * @param flagEAed the emotion analysed flag
     * @return status json
     */
    String markEmotionAnalysed( String commentId, int flagEAed );
}
