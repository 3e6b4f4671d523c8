package srp.mongodb.services;

/**
 * All methods return JSON text. A failed deleteOne returns status 444, which is StatusCode.FAILE.
 */
public interface CommentService {

    //static properties
    int LISTTYPE_DEFAULT = 0;
    /**
     * getSome falls back to this when itemCount is out of range.
     */
    int ITEMCOUNT_DEFAULT = 10;
    /**
     * getSome falls back to this when pageIndex is out of range.
     */
    int PAGEINDEX_DEFAULT = 1;

    /**
     * to insert a comment
     * @param prodId cannot be null
     * @param userId cannot be null
     * @param userName may be null
     * @param commentStr may be null
     * @param appended may be null
     * @param picUrls may be null
     * @param sRate cannot be null
     * @param sOrderId cannot be null
     * @return the (unique) id of the comment
     */
    String insertOne( String prodId, String userId, String userName,
                      String commentStr, String appended, String[] picUrls,
                      String sRate, String sOrderId );

    /**
     * to delete one by given comment id
     * @param commentId cannot be null
     * @return if success:the deleted comment in json, or a simple {"status":444}
     */
    String deleteOne( String commentId );

    /**
     * to get some comments of one product
     * @param prodId cannot be null
     * @param listType the list type, could also be one not defined
     * @param itemCount could be an integer out of range
     * @param pageIndex could be an integer out of range
     * @return a json object containing the comments
     */
    String getSome( String prodId, int listType,
                    int itemCount, int pageIndex );

}
