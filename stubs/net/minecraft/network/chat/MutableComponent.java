// Stand-in for the game's MutableComponent: text with siblings and formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent append(String sibling) { return append(Component.literal(sibling)); }

    /**
     * Collects every format in a set, so two colours both stay; the game's style keeps only the
     * last colour applied.
     */
    public MutableComponent withStyle(ChatFormatting... styles) { formats.addAll(List.of(styles)); return this; }

    public Set<ChatFormatting> getFormats() { return formats; }

    public String getKey() { return key; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : String.format(Language.getInstance().getOrDefault(key), args));
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
