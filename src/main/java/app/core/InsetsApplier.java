/*
 * Insets builder that sets insets of one type on the platform builder, after converting both the
 * type and the insets to their platform forms.
 */
package app.core;

public class InsetsApplier extends Api29InsetsBuilder {
    public InsetsApplier() {
    }

    @Override
    public void setItem(int type, Insets2 insets2) {

        this.builder.setInsets(InsetsTypes.toPlatformType(type), insets2.toPlatformInsets());
    }

    public InsetsApplier(WindowInsetsHolder windowInsetsHolder) {
        super(windowInsetsHolder);
    }
}
