/*
 * Result holder for a connect call, carrying a status code, message and payload, with kind
 * recording which constructor built it. Success means code 200; toString formats only the plain
 * kind and leaves the other to Object's default.
 */
package app.connect;

public final class CallbackResult {
    // 0 for a plain call result, 1 for one built from a message and data
    public final int kind;
    public int code;
    public String msg;
    public Object data;

    public CallbackResult() {
        this.kind = 0;
    }

    public CallbackResult(String message, Object o) {
        this.kind = 1;
        this.data = o;
        // Results built from a message start with code 1, so isSuccess reports false until a
        // caller sets the code to 200.
        this.code = 1;
        this.msg = message;
    }

    public final boolean isSuccess() {
        return this.code == 200;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "CallResult{code=" + this.code + ", msg='" + this.msg + "'" + ", data=" + this.data + '}';
            default:
                return super.toString();
        }
    }
}
