package validation;

/** The value must match the pattern. */
public class RegexValidator extends Validator<String> {

    /** The pattern a form's "default_email" validation stands for. */
    public static final String EMAIL_REGEX = android.util.Patterns.EMAIL_ADDRESS.pattern();

    private final String pattern;

    public RegexValidator(String pattern, String errorMessage) {
        super(errorMessage);
        this.pattern = pattern;
    }

    @Override
    public boolean isValid(String value) {
        return value != null && value.matches(pattern);
    }
}
