package srp.mongodb.services;

import java.util.Map;

/**
 * insertOne takes tagRatePairs as a string array, unlike ProductService.setTagsandRate, which
 * takes a map. getSomeUnhandled returns only products not yet processed. mapping links a source
 * barcode to a target barcode.
 */
public interface IniProductService {

    /**
     * to insert one product
     * @param prodName cannot be null
     * @param barcode cannot be null
     * @param category cannot be null
     * @param pictures cannot be null
     * @param attributes cannot be null
     * @param description can be null
     * @param tagRatePairs can be null normally
     * @return a json object containing the product
     */
    String insertOne( String prodName, String barcode,
                      String category, String[] pictures,
                      Map<String,String> attributes, String description,
                      String[] tagRatePairs );

    /**
     * to get some products which are not yet processed
     * @return a json array containing several products
     * [
     * {prod[1]},
     * {prod[2]},
     * ,,,,
     * {prod[last]}
     * ]
     */
    String getSomeUnhandled();

    /**
     * to set the barcode a successful pair
     * @param sourceB cannot be null
     * @param targetB cannot be null
     * @return status json
     */
    String mapping( String sourceB, String targetB );
}
