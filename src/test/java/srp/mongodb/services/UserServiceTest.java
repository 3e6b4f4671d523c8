package srp.mongodb.services;

import org.bson.Document;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserServiceTest extends ServiceTest {

    private final UserService users = new UserServiceImpl(db);

    @Test
    public void registerReturnsAccountAndRefusesDuplicate() {
        Document account = Document.parse(users.register("user01", "pw"));
        assertEquals(List.of("u_account", "u_salt", "u_passwd", "u_address", "u_linkman", "u_phone", "u_role",
                "u_flag"), List.copyOf(account.keySet()));
        assertEquals("user01", account.get("u_account"));
        assertStatus(405, users.register("user01", "pw"));
    }

    @Test
    public void loginChecksPasswordWhichAlterPasswdChanges() {
        users.register("user01", "pw");
        List<Document> login = list(users.login("user01", "pw"));
        assertTrue(login.get(0).getString("p_date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(Document.parse(users.getDetailInfo("user01")).get("u_id"), login.get(1).get("m_id"));
        assertEquals("user01", login.get(2).get("u_account"));
        assertStatus(400, users.login("user01", "bad"));
        assertStatus(400, users.login("nobody", "pw"));
        assertStatus(400, users.alterPasswd("user01", "bad", "new"));
        assertStatus(200, users.alterPasswd("user01", "pw", "new"));
        assertStatus(400, users.login("user01", "pw"));
        assertEquals(3, list(users.login("user01", "new")).size());
    }

    @Test
    public void updateInfoAndFavourShowInDetail() {
        users.register("user01", "pw");
        assertStatus(200, users.updateInfo("user01", "Li", "Road 1", "123"));
        String id = Document.parse(users.getDetailInfo("user01")).getString("u_id");
        assertStatus(200, users.favour(id, 1, "p1"));
        users.favour(id, 1, "p1");
        users.favour(id, 1, "p2");
        users.favour(id, 0, "p2");
        Document detail = Document.parse(users.getDetailInfo("user01"));
        assertEquals(List.of("Li", "Road 1", "123", List.of("p1")), List.of(detail.get("u_linkman"),
                detail.get("u_address"), detail.get("u_phone"), detail.get("u_favor_products")));
        assertStatus(403, users.favour(id, 2, "p1"));
        assertStatus(444, users.favour("nobody", 1, "p1"));
        assertStatus(444, users.updateInfo("nobody", "Li", "Road 1", "123"));
        assertStatus(444, users.getDetailInfo("nobody"));
    }
}
