package srp.mongodb.services;

import java.util.Map;

/**
 * Every method returns JSON text. insertOne returns the product without price info. Prices are
 * added through updatePrice and read through getPrices. The "cannot be null" note on price is
 * already guaranteed, because it is a primitive double. setTagsandRate writes a map of tags and
 * rates, while getTags returns the tag field split.
 */
public interface ProductService {

    //static parameters
    int LISTTYPE_DEFAULT = 0;
    /**
     * getSome falls back to this when itemCount is out of range.
     */
    int ITEMCOUNT_DEFAULT = 10;
    /**
     * getSome falls back to this when pageIndex is out of range. It matches its documented rule
     * that such indexes become 1.
     */
    int PAGEINDEX_DEFAULT = 1;

    /**
     * to get the detail of one product using the given id
     * @param prodId cannot be null
     * @return a json object containing the product to be return
     */
    String getOne( String prodId );

    /**
     * to get several products str using given info
     * @param pageIndex beyond range set as 1
     * @param itemCount beyond range set as default
     * @return a json array containing the products str
     */
    String getSome(int pageIndex, int itemCount);

    /**
     * to insert a product
     * @param strName cannot be null
     * @param strCategory cannot be null
     * @param strType cannot be null
     * @param pictures cannot be null
     * @param attributes cannot be null
     * @return the json of newly inserted product without price info
     */
    String insertOne( String strName, String strCategory, String strType,
                               String[] pictures, Map<String,String> attributes );

    /**
     * to get prices of given product (and shop)
     * @param prodId cannot be null
     * @return a list include list or prices of that one product
     */
    String getPrices(String prodId);

    /**
     * to update price info
     * @param prodId cannot be null
     * @param price cannot be null
     * @param pricetime cannot be null
     * @param shopid cannot be null
     * @param shopName cannot be null
     * @return status json object
     */
    String updatePrice( String prodId, double price, String pricetime,
                                 String shopid, String shopName );

    /**
     * to alter product attr
     * @param prodId cannot be null
     * @param key cannot be null
     * @param newValue cannot be null
     * @return status json object
     */
    String alterAttr( String prodId, String key,
                               String newValue );

    /**
     * to remove an attr
     * @param prodId cannot be null
     * @param attrId cannot be null
     * @return the status json object
     */
    String removeAttr( String prodId, String attrId );

    /**
     * to set tag and rate for a product
     * @param prodId cannot be null
     * @param map the tags and rates, cannot be null
     * @return status json
     */
    String setTagsandRate( String prodId, Map<String,String> map);

    /**
     * to get tag and rate for a product
     * @param prodId cannot be null
     * @return the tag split filed
     */
    String getTags(String prodId);

}
