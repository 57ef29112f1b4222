// Stand-in for the server platform's validation exception (nc.vo.pub).
package nc.vo.pub;

public class ValidationException extends Exception {

    public ValidationException() {
    }

    public ValidationException(String message) {
        super(message);
    }
}
