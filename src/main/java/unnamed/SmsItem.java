package unnamed;

/**
 * One SMS top-up of the ATM: the provider it belongs to, its label, the number to send to and the
 * message text (without the currency name).
 */
final class SmsItem {
    /**
     * The provider this top-up belongs to, as in the class comment.
     */
    String key;
    String label;
    String number;
    String messageText;
}
