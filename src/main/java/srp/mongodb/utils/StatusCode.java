/*
 * Numeric result codes that services return inside status JSON, such as {"status":200}.
 */
package srp.mongodb.utils;

public class StatusCode {
	public static int SUCCESS = 200;
	public static int INVALIDACCPASWD = 400;
	public static int NEEDPARAM = 401;
	public static int INVALIDDATA = 402;
	public static int PARAMOUTOFRANGE = 403;
	public static int DUPLICATE_ACCOUNT = 405;
	public static int ERROR_FROM_DATABASE = 406;
	public static int INVALIDPARAMETER = 407;
	public static int OPERATION_STATUS_CONFLICT = 408;
	/**
	 * Generic failure code; a failed comment deleteOne, for example, answers with a plain
	 * {"status":444}.
	 */
	public static int FAILE = 444;
}
