package validation;

/** Something must be selected; the group counts its checked options and passes whether any is. */
public class SelectionValidator extends Validator<Boolean> {

    public SelectionValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(Boolean selected) {
        return selected != null && selected;
    }
}
