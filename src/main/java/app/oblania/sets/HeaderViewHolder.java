/*
 * Header row that shows the item's equipment text in its binding's equipment view.
 */
package app.oblania.sets;

import va.MeldeTraHeaderBinding;

public final class HeaderViewHolder extends HeaderBaseViewHolder {
    public final MeldeTraHeaderBinding binding;

    @Override // app.oblania.sets.HeaderBaseViewHolder
    public void bind(MeldeTraHeaderItem item) {
        // Only the equipment text is set here; the equipment header view keeps its inflated
        // content.
        this.binding.equipment.setText(item.getEquipment());
    }

    @Override // app.oblania.sets.HeaderBaseViewHolder
    public void onPayloadUpdate() {
    }

    public HeaderViewHolder(MeldeTraHeaderBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
