package com.sylevo.cp365.caibodata;

/**
 * Reply to sending an SMS code; status "0000" starts the resend countdown.
 */
public class GetVerifiCodeData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
