/*
 * Holds imported products, each with a barcode, and records which target barcode each one maps to;
 * products without a target stay listed as unhandled. It reuses ProductServiceImpl's insert, so
 * insertOne returns the whole stored product rather than just its id.
 */
package srp.mongodb.services;

import com.mongodb.client.*;
import org.bson.Document;

import java.util.Map;

import static com.mongodb.client.model.Filters.*;
import static com.mongodb.client.model.Updates.set;
import static srp.mongodb.utils.JsonUtil.*;

public class IniProductServiceImpl implements IniProductService {

    private final MongoCollection<Document> products;

    public IniProductServiceImpl(MongoDatabase db) {
        products = db.getCollection("ini_products");
    }

    public String insertOne(String prodName, String barcode, String category, String[] pictures,
            Map<String, String> attributes, String description, String[] tagRatePairs) {
        Document rest = new Document("barcode", barcode).append("description", description);
        rest.append("tagRatePairs", list(tagRatePairs));
        return ProductServiceImpl.insertProduct(products, prodName, category, pictures, attributes, rest);
    }

    /** Unhandled products are those not yet mapped to a target barcode. */
    public String getSomeUnhandled() {
        // Always reads the first page, so at most the default count of unhandled products shows at
        // a time.
        return page(products, exists("target", false), 1, ProductService.ITEMCOUNT_DEFAULT);
    }

    public String mapping(String sourceB, String targetB) {
        // Only the first product with that barcode gets the target; FAILE when no product has it.
        return update(products, eq("barcode", sourceB), set("target", targetB));
    }
}
