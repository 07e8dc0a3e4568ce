/*
 * Mutable error record of a message, a reason and a numeric code, handed to task callbacks on
 * failure. The fields are public and also reachable through getters and setters.
 */
package com.quaviro.sdklibs.tasks;

public class ErrorInfo {
    public String message;
    public String reason;
    public int code;

    public ErrorInfo() {
    }

    public ErrorInfo(String message) {
    }

    public ErrorInfo(ErrorInfo info) {
    }

    public ErrorInfo(String message, int code) {
    }

    public ErrorInfo(String message, String reason) {
    }

    public ErrorInfo(String message, String reason, int code) {
    }

    public ErrorInfo(Throwable throwable) {
    }

    /**
     * Overwrites all three fields from info, so info must be non-null.
     */
    public void copy(ErrorInfo info) {
        this.message = info.message;
        this.reason = info.reason;
        this.code = info.code;
    }

    /**
     * エラー メッセージ
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * エラー発生した理由
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * エラーコード
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // With message "Timeout", code 408 and reason "network", this gives "Timeout(408,
        // network)". Unset strings print as null.
        return message + "(" + code + ", " + reason + ")";
    }
}
