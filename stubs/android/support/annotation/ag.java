// Stand-in: an annotation under an obfuscated name that no package serves; it marks parameters and carries nothing.
package android.support.annotation;

public @interface ag {
}
