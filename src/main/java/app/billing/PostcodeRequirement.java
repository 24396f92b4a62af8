package app.billing;

/**
 * Whether a country's legacy-access sign-up asks for a postcode.
 */
public enum PostcodeRequirement {
    None("none"),
    Optional("optional"),
    Required("required");

    public final String key;

    PostcodeRequirement(String key) {
        this.key = key;
    }

    /**
     * Exact match on the server's name; an unknown name throws IllegalArgumentException.
     */
    public static PostcodeRequirement fromString(String key) {
        for (PostcodeRequirement requirement : values()) {
            if (requirement.key.equals(key)) return requirement;
        }
        throw new IllegalArgumentException(key);
    }
}
