// Stand-in for the server platform's business exception (nc.vo.pub).
package nc.vo.pub;

public class BusinessException extends Exception {

    public BusinessException() {
    }

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
