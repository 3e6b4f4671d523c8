/*
 * Category operations whose inputs and results are all passed as strings.
 */
package srp.mongodb.services;

public interface CategoryService {
    String iniCategory(String json);

    String getAllCategory();

    String getProductsByCat(String catId, String sIndex, String sCount, String sType);
}
