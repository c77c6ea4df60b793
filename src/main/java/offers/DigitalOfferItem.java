package offers;

/**
 * One digital offer of the promotions reply (its "digital_offers" list).
 */
public class DigitalOfferItem {
}
