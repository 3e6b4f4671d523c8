/*
 * Drives the comment, imported-comment, outer-comment and QC-record services against the in-memory
 * database, and checks stored fields through their JSON replies. Status codes are compared as
 * exact reply text, and ids read from the replies are hex strings.
 */
package srp.mongodb.services;

import org.bson.Document;
import org.junit.Test;

import java.util.*;

public class CommentServiceTest extends ServiceTest {

    @Test
    public void commentsArePagedAndDeleted() {
        CommentService comments = new CommentServiceImpl(db);
        String id = json(comments.insertOne("p1", "u1", "Li", "good", null, null, "4.5", "o1")).getString("id");
        comments.insertOne("p1", "u2", "Wu", "bad", null, null, "1", "o2");
        comments.insertOne("p2", "u2", "Wu", "other", null, null, "1", "o3");
        // Rate "five" fails with 402 before anything is stored, so only two comments of p1 remain.
        assertStatus(402, comments.insertOne("p1", "u1", "Li", "x", null, null, "five", "o4"));
        // itemCount 0 and pageIndex -1 fall back to the defaults, giving the first page.
        String page = comments.getSome("p1", 7, 0, -1);
        // substring(12, …) strips the 12-character {"comments": prefix and the closing brace,
        // leaving the bare array.
        assertEquals(List.of("good", "bad"), field(page.substring(12, page.length() - 1), "comment"));
        // The delete reply is the removed comment, with its rate parsed to 4.5; the second delete
        // finds nothing and gets 444.
        assertEquals(4.5, json(comments.deleteOne(id)).get("rate"));
        assertStatus(444, comments.deleteOne(id));
    }

    @Test
    public void iniCommentsAreReadBySectionAndMarked() {
        IniCommentService comments = new IniCommentServiceImpl(db);
        // With eleven comments, section 2 skips one full section and holds only the last one, c10,
        // because _id order follows insertion here.
        for (int i = 0; i < 11; i++) comments.insertOne("p1", "u1", "Li", "c" + i, null, "3", null, "2026-01-01");
        String section = comments.getSome("p1", 2, 0, 5);
        assertEquals(List.of("c10"), field(section, "comment"));
        // _id comes back as a hex string because of the shared JSON settings.
        String id = (String) field(section, "_id").get(0);
        comments.markFiltered(id, 1);
        comments.markEmotionAnalysed(id, 2);
        Document marked = json(comments.deleteOne(id));
        assertEquals(List.of(1, 2, "2026-01-01"), List.of(marked.get("flagFiltered"), marked.get("flagEAed"), marked.get("date")));
        // After the delete no comment matches, so the update reports 444.
        assertStatus(444, comments.markFiltered(id, 1));
    }

    @Test
    public void outerCommentKeepsItsExtraFields() {
        new OuterCommentorServiceImpl(db).insertOne("web", "hi", Map.of("site", "s1"));
        Document stored = db.getCollection("outer_comments").find().first();
        assertEquals(List.of("hi", "s1"), List.of(stored.get("content"), stored.get("site")));
    }

    @Test
    public void qcRecordsAreReadBackById() {
        QCRecordService records = new QCRecordServiceImpl(db);
        Map<String, String> author = Map.of("username", "qc1");
        String first = json(records.insertOne("web", "o1", null, 1, "", "t", author)).getString("id");
        records.insertOne("web", "o2", null, 2, "", "t", author);
        // "bad" is not a valid id and matches nothing, so only the first record comes back.
        assertEquals(List.of("o1"), field(records.getSomeByIds(first, "bad"), "originId"));
        // A null author is refused with 407.
        assertStatus(407, records.insertOne("web", "o4", null, 1, "", "t", null));
    }
}
