/*
 * Concrete ProductData storing the id exactly as given, null included.
 */
package event;

public final class ProductDataValue extends ProductData {
    public final Integer productId;

    public ProductDataValue(Integer productId) {
        this.productId = productId;
    }

    @Override // event.ProductData
    public final Integer productId() {
        return this.productId;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Equality accepts any ProductData and compares ids through productId(), treating two null
        // ids as equal.
        if (!(other instanceof ProductData)) {
            return false;
        }
        Integer id = this.productId;
        Integer otherId = ((ProductData) other).productId();
        return id == null ? otherId == null : id.equals(otherId);
    }

    public final int hashCode() {
        Integer id = this.productId;
        // A null id hashes as 0 ^ 1000003, so all null-id instances share one hash, consistent
        // with equals.
        return (id == null ? 0 : id.hashCode()) ^ 1000003;
    }

    public final String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }
}
