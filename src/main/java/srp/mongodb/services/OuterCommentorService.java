/*
 * Declares one insert that takes an origin, content and extra string pairs.
 */
package srp.mongodb.services;

import java.util.Map;

public interface OuterCommentorService {

    String insertOne(String origin, String content, Map<String,String> remainInfo);
}
