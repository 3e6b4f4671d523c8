/*
 * Checks registration, login, password change, profile update and favourites through the JSON
 * replies of the user service.
 */
package srp.mongodb.services;

import org.bson.Document;
import org.junit.Test;

import java.util.List;

public class UserServiceTest extends ServiceTest {

    private final UserService users = new UserServiceImpl(db);

    @Test
    public void loginTakesOnlyTheCurrentPassword() {
        // register's reply keeps the stored field order and leaves out _id, u_favor_products and
        // u_cache.
        assertEquals("[u_account, u_salt, u_passwd, u_address, u_linkman, u_phone, u_role, u_flag]",
                json(users.register("user01", "pw")).keySet().toString());
        assertStatus(405, users.register("user01", "pw"));
        // login's second element is the owner part, whose m_id matches the u_id from the detail
        // view.
        assertEquals(json(users.getDetailInfo("user01")).get("u_id"), field(users.login("user01", "pw"), "m_id").get(1));
        assertStatus(200, users.alterPasswd("user01", "pw", "new"));
        assertStatus(400, users.login("user01", "pw"));
        // Only the third element, the account view, has u_account.
        assertEquals("user01", field(users.login("user01", "new"), "u_account").get(2));
    }

    @Test
    public void updateInfoAndFavourShowInDetail() {
        users.register("user01", "pw");
        users.updateInfo("user01", "Li", "Road 1", "123");
        String id = json(users.getDetailInfo("user01")).getString("u_id");
        // Adding p1 twice keeps one copy, so removing p2 afterwards leaves [p1].
        for (String prodId : new String[] {"p1", "p1", "p2"}) users.favour(id, 1, prodId);
        assertStatus(200, users.favour(id, 0, "p2"));
        Document detail = json(users.getDetailInfo("user01"));
        assertEquals(List.of("Road 1", List.of("p1")), List.of(detail.get("u_address"), detail.get("u_favor_products")));
        // A mode other than 0 or 1 gets 403, and an unknown account gets 444.
        assertStatus(403, users.favour(id, 2, "p1"));
        assertStatus(444, users.getDetailInfo("nobody"));
    }
}
