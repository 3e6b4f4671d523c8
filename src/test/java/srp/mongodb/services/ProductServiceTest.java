/*
 * Checks the product, category and imported-product services on a database that is dropped before
 * each test. Products are inserted through a helper that reads the new id from insertOne's
 * full-document reply.
 */
package srp.mongodb.services;

import org.bson.Document;
import org.junit.Test;

import java.util.*;

public class ProductServiceTest extends ServiceTest {

    /**
     * JUnit builds a new instance for each test method, but all of them share the one static db.
     */
    private final ProductService products = new ProductServiceImpl(db);

    private String insert(String name, String category) {
        return json(products.insertOne(name, category, "t", new String[0], Map.of("color", "red"))).getString("_id");
    }

    @Test
    public void productsAreReadAndPaged() {
        String id = insert("p1", "c1");
        insert("p2", "c2");
        assertEquals("p1", json(products.getOne(id)).get("name"));
        // "nope" is not a valid id, so no product matches and the reply is 444.
        assertStatus(444, products.getOne("nope"));
        // Page 2 of size 1 skips p1 and returns p2.
        assertEquals(List.of("p2"), field(products.getSome(2, 1), "name"));
        // Page 0 and count 0 fall back to the defaults, which list both products.
        assertEquals(List.of("p1", "p2"), field(products.getSome(0, 0), "name"));
    }

    @Test
    public void pricesAttributesAndTagsAreStored() {
        String id = insert("p1", "c1");
        products.updatePrice(id, 9.5, "2026-12-01", "s1", "Shop");
        assertEquals(List.of(9.5), field(products.getPrices(id), "price"));
        products.alterAttr(id, "size", "L");
        products.removeAttr(id, "color");
        // Altering size and unsetting color leaves only size in the attributes.
        assertEquals(new Document("size", "L"), json(products.getOne(id)).get("attributes"));
        // Before any tags are set, the reply is the empty object text.
        assertEquals("{}", products.getTags(id));
        products.setTagsandRate(id, Map.of("cheap", "5"));
        assertEquals(new Document("cheap", "5"), json(products.getTags(id)));
        assertStatus(444, products.getTags("nope"));
    }

    @Test
    public void categoriesListTheirProducts() {
        CategoryService categories = new CategoryServiceImpl(db);
        categories.iniCategory("[{\"id\":\"c0\"}]");
        // The second call replaces the first set, so only c1 remains.
        assertStatus(200, categories.iniCategory("[{\"id\":\"c1\"}]"));
        assertEquals(List.of("c1"), field(categories.getAllCategory(), "id"));
        // "{}" fails with 402 and leaves c1 in place.
        assertStatus(402, categories.iniCategory("{}"));
        insert("p1", "c1");
        insert("p2", "c2");
        insert("p3", "c1");
        // "x" and "-1" fall back to the paging defaults, giving p1 and p3 in insertion order.
        assertEquals(List.of("p1", "p3"), field(categories.getProductsByCat("c1", "x", "-1", "0"), "name"));
    }

    @Test
    public void mappedProductIsNoLongerUnhandled() {
        IniProductService imported = new IniProductServiceImpl(db);
        // A null description and null tagRatePairs are stored as nulls.
        imported.insertOne("p1", "b1", "c1", new String[0], Map.of(), null, null);
        imported.insertOne("p2", "b2", "c1", new String[0], Map.of(), "d", new String[] {"cheap:5"});
        // Mapping b1 gives p1 a target, so only p2 stays unhandled; b9 matches nothing and gets
        // 444.
        assertStatus(200, imported.mapping("b1", "t1"));
        assertEquals(List.of("p2"), field(imported.getSomeUnhandled(), "name"));
        assertStatus(444, imported.mapping("b9", "t1"));
    }
}
