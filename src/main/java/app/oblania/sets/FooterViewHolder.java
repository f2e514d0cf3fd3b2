/*
 * Footer row that wires its quit button to the callback the adapter passes in.
 */
package app.oblania.sets;

import va.MeldeTraFooterBinding;

public final class FooterViewHolder extends FooterBaseViewHolder {
    public final MeldeTraFooterBinding binding;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onQuitClick;

    @Override // app.oblania.sets.FooterBaseViewHolder
    public void bind() {
        // Each bind replaces the button's listener with a new lambda that invokes onQuitClick when
        // clicked.
        this.binding.quitButton.setOnClickListener(v -> onQuitClick.invoke());
    }

    @Override // app.oblania.sets.FooterBaseViewHolder
    public void onPayloadUpdate() {
    }

    public FooterViewHolder(MeldeTraFooterBinding binding, kotlin.jvm.functions.Function0<kotlin.Unit> onQuitClick) {
        super(binding.root);
        this.binding = binding;
        this.onQuitClick = onQuitClick;
    }
}
