/*
 * Reads, pages and edits products, stored one document each with a price history array, an
 * attributes subdocument and a tags subdocument. Every edit is a single updateOne by id through
 * the shared helper, which reports FAILE when the id matches nothing, including ids that are not
 * valid hex. insertProduct is shared with the imported-product service, and both read paths go
 * through find.
 */
package srp.mongodb.services;

import com.mongodb.client.*;
import org.bson.Document;
import org.bson.conversions.Bson;

import java.util.*;

import static com.mongodb.client.model.Updates.*;
import static srp.mongodb.utils.JsonUtil.*;
import static srp.mongodb.utils.StatusCode.*;

public class ProductServiceImpl implements ProductService {

    private final MongoCollection<Document> products;

    public ProductServiceImpl(MongoDatabase db) {
        products = db.getCollection("products");
    }

    public String getOne(String prodId) {
        return toJson(find(prodId));
    }

    /**
     * An empty filter pages over all products in _id order.
     */
    public String getSome(int pageIndex, int itemCount) {
        return page(products, new Document(), pageIndex, itemCount);
    }

    public String insertOne(String strName, String strCategory, String strType, String[] pictures,
            Map<String, String> attributes) {
        return insertProduct(products, strName, strCategory, pictures, attributes, new Document("type", strType));
    }

    public String getPrices(String prodId) {
        Document product = find(prodId);
        // A product with no prices yet yields [], while an unknown product yields the FAILE
        // status.
        return product == null ? status(FAILE) : toJson(product.getList("prices", Document.class, List.of()));
    }

    public String updatePrice(String prodId, double price, String pricetime, String shopid, String shopName) {
        Document entry = new Document("price", price).append("pricetime", pricetime).append("shopid", shopid);
        // $push appends one entry per call and creates the array on first use, so prices keep
        // their arrival order.
        return updateProduct(prodId, push("prices", entry.append("shopName", shopName)));
    }

    public String alterAttr(String prodId, String key, String newValue) {
        // The dotted path changes one attribute inside the subdocument and leaves the others.
        return updateProduct(prodId, set("attributes." + key, newValue));
    }

    public String removeAttr(String prodId, String attrId) {
        return updateProduct(prodId, unset("attributes." + attrId));
    }

    public String setTagsandRate(String prodId, Map<String, String> map) {
        // Replaces the whole tags subdocument, so tags missing from map are dropped.
        return updateProduct(prodId, set("tags", new Document(map)));
    }

    public String getTags(String prodId) {
        Document product = find(prodId);
        // A product with no tags yet gives "{}".
        return product == null ? status(FAILE) : toJson(product.get("tags", new Document()));
    }

    /** Stores a product of either kind, rest holding the fields of its own kind. */
    static String insertProduct(MongoCollection<Document> coll, String name, String category, String[] pictures,
            Map<String, String> attributes, Document rest) {
        Document product = new Document("name", name).append("category", category).append("pictures", list(pictures));
        product.append("attributes", new Document(attributes)).putAll(rest);
        coll.insertOne(product);
        // insertOne has added the generated _id to product by now, so the returned JSON carries it
        // as a hex string.
        return toJson(product);
    }

    private Document find(String prodId) {
        return products.find(byId(prodId)).first();
    }

    private String updateProduct(String prodId, Bson change) {
        return update(products, byId(prodId), change);
    }
}
