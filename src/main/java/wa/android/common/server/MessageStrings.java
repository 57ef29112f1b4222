/*
 * Holds shared user-facing message texts as public, static, non-final strings.
 */
package wa.android.common.server;

public class MessageStrings 
{  
   public static String invalidServerDataMessage="服务器未返回有效数据。";
   public static String saveSuccessMessage="保存成功";
   public static String approveSuccessMessage="审批成功";
   public static String selectApprovalMessage="请选择审批单据";
}
