package srp.mongodb.services;

/**
 * Results are JSON text. login returns a three-element array whose last element is the account.
 * getDetailInfo returns one object with the same u_ fields plus u_id, u_favor_products and
 * u_cache. Both include u_salt and u_passwd. favour documents nMode as 1 or 0 only.
 */
public interface UserService {

    /**
     * @param account cannot be null
     * @param passwd cannot be null
     * @return containing account and other info
     * see example below:
     * [
     * {"p_id":"...","p_date":"...","p_sequence":"..."},
     * {"m_id":"...","m_date":"..."},
     * {"u_account":"user01","u_salt":"...","u_passwd":"...","u_address":"","u_linkman":"","u_phone":"","u_role":0,"u_flag":0}
     * ]
     */
    public String login(String account, String passwd);

    /**
     * @param account prefer not null
     * @param passwd cannot be null
     * @return the account just created in json form
     */
    public String register(String account, String passwd);

    /**
     * @param account cannot be null
     * @param oldPasswd cannot be null
     * @param newPasswd cannot be null
     * @return a status json object, such as
     * {"status":200}//successfully
     */
    public String alterPasswd(String account, String oldPasswd, String newPasswd);

    /**
     * to get the detail data of one user account
     * @param account cannot be null
     * @return json object containing the data
     * {
     * "u_id":"...",
     * "u_account":"user01",
     * "u_salt":"...",
     * "u_passwd":"...",
     * "u_address":"",
     * "u_linkman":"",
     * "u_phone":"",
     * "u_role":2,
     * "u_favor_products":["...", "..."],
     * "u_flag":0,
     * "u_cache":"..."
     * }
     */
    public String getDetailInfo(String account);

    /**
     * to update a users' info
     * @param account cannot be null
     * @param name cannot be null
     * @param address cannot be null
     * @param tel cannot be null
     * @return status json
     */
    public String updateInfo(String account, String name, String address, String tel);

    /**
     * @param userId cannot be null
     * @param nMode should be 1 or 0 currently
     * @param prodId cannot be null
     * @return status json
     */
    public String favour(String userId, int nMode, String prodId);
}
