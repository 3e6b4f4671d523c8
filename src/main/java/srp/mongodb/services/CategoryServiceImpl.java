/*
 * Keeps a category collection that is replaced wholesale from a JSON array, and lists the products
 * of one category page by page through the shared paging helper. The paging values arrive as text
 * and are turned into ints first, so bad text falls back to the paging defaults.
 */
package srp.mongodb.services;

import com.mongodb.client.*;
import org.bson.BsonArray;
import org.bson.BsonValue;
import org.bson.Document;

import java.util.*;

import static com.mongodb.client.model.Filters.eq;
import static srp.mongodb.utils.JsonUtil.*;
import static srp.mongodb.utils.StatusCode.*;

public class CategoryServiceImpl implements CategoryService {

    private final MongoCollection<Document> categories, products;

    public CategoryServiceImpl(MongoDatabase db) {
        categories = db.getCollection("categories");
        products = db.getCollection("products");
    }

    public String iniCategory(String json) {
        List<Document> list = new ArrayList<>();
        try {
            // BsonArray.parse throws for text that is not an array, such as "{}", and asDocument
            // throws for any element that is not an object.
            for (BsonValue category : BsonArray.parse(json)) list.add(new Document(category.asDocument()));
        } catch (RuntimeException e) {
            return status(INVALIDDATA);
        }
        // Runs only after the whole array has parsed, so bad input leaves the old categories in
        // place; "[]" just empties the collection.
        categories.deleteMany(new Document());
        // insertMany rejects an empty list, hence the guard.
        if (!list.isEmpty()) categories.insertMany(list);
        return status(SUCCESS);
    }

    public String getAllCategory() {
        return toJson(categories.find());
    }

    public String getProductsByCat(String catId, String sIndex, String sCount, String sType) {
        return page(products, eq("category", catId), number(sIndex), number(sCount));
    }

    /** Text that is not a number counts as out of range. */
    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Integer.parseInt also throws NumberFormatException for null, so a missing value ends
            // here too.
            return 0;
        }
    }
}
