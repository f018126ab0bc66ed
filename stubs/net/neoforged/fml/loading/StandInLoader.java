// Stand-in for the loader's start-up: it boots the mod as the game and loader do, server and client side in one process as single-player does.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandInLoader");
    private static final String HOST_PACKAGES = "^(net/minecraft|com/mojang|net/neoforged)/.*";
    private static final Map<Class<?>, List<String>> MIXIN_TARGETS = new LinkedHashMap<>();
    private static IEventBus modBus;
    private static Path modRoot;
    private static String modId;
    private static RegistryAccess registryAccess;
    private static ServerPlayer serverPlayer;

    private StandInLoader() {}

    public static void main(String[] args) {
        boot();
        report();
    }

    public static synchronized void boot() {
        if (modBus != null) return;
        try {
            URL toml = Thread.currentThread().getContextClassLoader().getResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
            modRoot = Path.of(toml.toURI()).getParent().getParent();
            String modsToml = Files.readString(Path.of(toml.toURI()));
            // Reads the TOML with a line regex rather than a TOML parser: only one-line
            // double-quoted values match, keys in every table match alike, and the first modId
            // found names the mod.
            modId = tomlValues(modsToml, "modId").get(0);
            modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            LOGGER.info("Loading mod {} from {}", modId, modRoot);

            loadLanguage();
            for (String config : tomlValues(modsToml, "config")) loadMixinConfig(config);
            for (String extensions : tomlValues(modsToml, "enumExtensions")) applyEnumExtensions(extensions);

            List<Class<?>> classes = scanModClasses();
            ModContainer container = new ModContainer(modId);
            classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && List.of(c.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT))
                    .sorted(Comparator.comparingInt(c -> c.getAnnotation(Mod.class).dist().length == 2 ? 0 : 1))
                    .forEach(c -> construct(c, container));
            for (Class<?> c : classes) {
                EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                }
            }

            for (Registry<?> registry : List.copyOf(BuiltInRegistries.REGISTRIES.values())) modBus.post(new RegisterEvent(registry.key(), registry));
            Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>(BuiltInRegistries.REGISTRIES);
            registries.put(Registries.ENCHANTMENT, loadEnchantments());
            registryAccess = new RegistryAccess(registries);
            bindTags(registries);

            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new FMLCommonSetupEvent());

            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
            modBus.post(new FMLClientSetupEvent());
            Minecraft.getInstance().getEntityRenderDispatcher().onResourceManagerReload();
            for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) tab.buildContents(new CreativeModeTab.ItemDisplayParameters(registryAccess));
            newWorld();
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }

    // A fresh single-player world: a server level with its player, and the client's level and player.
    public static ServerLevel newWorld() {
        boot();
        MinecraftServer server = new MinecraftServer();
        ServerLevel serverLevel = new ServerLevel(server, registryAccess);
        Minecraft minecraft = Minecraft.getInstance();
        String name = minecraft.getUser().getName();
        serverPlayer = new ServerPlayer(server, serverLevel, name);
        serverLevel.addFreshEntity(serverPlayer);
        minecraft.setScreen(null);
        minecraft.level = new ClientLevel(registryAccess);
        minecraft.player = new LocalPlayer(minecraft.level, name);
        minecraft.level.addEntity(minecraft.player);
        return serverLevel;
    }

    public static RegistryAccess registryAccess() { return registryAccess; }
    public static ServerPlayer serverPlayer() { return serverPlayer; }

    // What the open-screen packet does on the player's client: the menu is built from the extra data, then its screen opens.
    public static <T extends AbstractContainerMenu> void openClientMenu(ServerPlayer player, MenuType<T> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        Minecraft minecraft = Minecraft.getInstance();
        if (player != serverPlayer || minecraft.player == null) return;
        Inventory inventory = minecraft.player.getInventory();
        T menu = type.create(containerId, inventory, new RegistryFriendlyByteBuf(extraData, registryAccess));
        minecraft.player.containerMenu = menu;
        MenuScreens.ScreenConstructor<T, ?> constructor = MenuScreens.getConstructor(type);
        if (constructor != null) minecraft.setScreen(constructor.create(menu, inventory, title));
    }

    // Runs, in the listed order, the HEAD injectors that the loaded mixin configs aim at this method; true when one cancels it.
    public static boolean runHeadInjectors(Class<?> target, String method, Object... args) {
        try {
            for (Map.Entry<Class<?>, List<String>> mixin : MIXIN_TARGETS.entrySet()) {
                if (!mixin.getValue().contains(target.getName())) continue;
                for (Method injector : mixin.getKey().getDeclaredMethods()) {
                    Inject inject = injector.getAnnotation(Inject.class);
                    if (inject == null || !List.of(inject.method()).contains(method)
                            || Arrays.stream(inject.at()).map(At::value).noneMatch("HEAD"::equals)) continue;
                    CallbackInfo callback = new CallbackInfo(method, inject.cancellable());
                    Object[] arguments = Arrays.copyOf(args, args.length + 1);
                    arguments[args.length] = callback;
                    // Unlike Mixin, which weaves injectors into the target class itself, each
                    // injector runs reflectively on a new instance of the mixin class, so this
                    // inside it is not the target object; methods match by name alone and only
                    // HEAD points run.
                    Constructor<?> constructor = mixin.getKey().getDeclaredConstructor();
                    constructor.setAccessible(true);
                    injector.setAccessible(true);
                    injector.invoke(constructor.newInstance(), arguments);
                    if (callback.isCancelled()) return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin injector failed on " + target.getName() + "." + method, e);
        }
    }

    private static void construct(Class<?> modClass, ModContainer container) {
        try {
            // Takes the first public constructor, and any parameter type other than IEventBus,
            // ModContainer or Dist gets null, where the loader requires exactly one public
            // constructor and rejects unknown parameter types.
            Constructor<?> constructor = modClass.getConstructors()[0];
            Object[] arguments = Arrays.stream(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? modBus
                    : type == ModContainer.class ? container : type == Dist.class ? Dist.CLIENT : null).toArray();
            constructor.newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod class " + modClass.getName(), e);
        }
    }

    private static List<Class<?>> scanModClasses() throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(modRoot)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = modRoot.relativize(file).toString().replace('\\', '/');
                // Names holding $ are skipped, so @Mod or @EventBusSubscriber on a nested class is
                // never found, unlike the loader's scan, which covers nested classes.
                if (name.matches(HOST_PACKAGES) || name.contains("$") || name.equals("module-info.class")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Thread.currentThread().getContextClassLoader()));
            }
        }
        return classes;
    }

    private static List<String> tomlValues(String toml, String key) {
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        List<String> values = new ArrayList<>();
        while (matcher.find()) values.add(matcher.group(1));
        return values;
    }

    private static void loadLanguage() throws IOException {
        for (Path lang : dataFiles("assets", "lang")) {
            // Only en_us.json files are merged, as if English were the selected language; other
            // language files are never read.
            if (lang.getFileName().toString().equals("en_us.json")) {
                Language.getInstance().putAll(new com.google.gson.Gson().fromJson(Files.readString(lang), new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
    }

    // Files under <root>/<top>/<namespace>/<folder>/, in every namespace.
    private static List<Path> dataFiles(String top, String folder) throws IOException {
        List<Path> found = new ArrayList<>();
        Path base = modRoot.resolve(top);
        if (!Files.isDirectory(base)) return found;
        try (Stream<Path> namespaces = Files.list(base)) {
            for (Path namespace : namespaces.toList()) {
                Path dir = namespace.resolve(folder);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    found.addAll(files.filter(f -> f.toString().endsWith(".json")).sorted().toList());
                }
            }
        }
        return found;
    }

    private static ResourceLocation idOf(Path file, String folder) {
        Path namespaceDir = file;
        while (!namespaceDir.getParent().getFileName().toString().equals("data") && !namespaceDir.getParent().getFileName().toString().equals("assets")) {
            namespaceDir = namespaceDir.getParent();
        }
        String path = namespaceDir.resolve(folder).relativize(file).toString().replace('\\', '/');
        return ResourceLocation.fromNamespaceAndPath(namespaceDir.getFileName().toString(), path.substring(0, path.length() - 5));
    }

    // Data-driven enchantments, read from data/<namespace>/enchantment/*.json as the world's registries are.
    private static Registry<Enchantment> loadEnchantments() throws IOException {
        Registry<Enchantment> registry = new Registry<>(Registries.ENCHANTMENT);
        for (Path file : dataFiles("data", "enchantment")) {
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            JsonElement description = json.get("description");
            // Only a translate object or a plain string is read as the description, and only
            // max_level besides; the game's enchantment codec reads the full definition, including
            // supported items, weight, costs and effects.
            Component name = description.isJsonObject() ? Component.translatable(description.getAsJsonObject().get("translate").getAsString())
                    : Component.literal(description.getAsString());
            Registry.register(registry, idOf(file, "enchantment"), new Enchantment(name, json.get("max_level").getAsInt()));
        }
        return registry;
    }

    // Tags from data/<namespace>/tags/<registry>/<path>.json, bound to the entries they list.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bindTags(Map<ResourceKey<?>, Registry<?>> registries) throws IOException {
        for (Path file : dataFiles("data", "tags")) {
            ResourceLocation tagPath = idOf(file, "tags");
            // Only the first folder names the registry, always in the minecraft namespace, so
            // nested registry folders such as worldgen/biome look up a registry named worldgen.
            String registryName = tagPath.getPath().substring(0, tagPath.getPath().indexOf('/'));
            Registry registry = registries.get(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(registryName)));
            if (registry == null) continue;
            TagKey tag = TagKey.create(registry.key(), ResourceLocation.fromNamespaceAndPath(tagPath.getNamespace(), tagPath.getPath().substring(registryName.length() + 1)));
            for (JsonElement value : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values")) {
                // Each entry is read as a plain id: #tag references are not expanded and an object
                // entry such as {id, required} makes getAsString throw, while the game's tag
                // loader accepts both; the replace flag is never read.
                registry.getHolder(ResourceLocation.parse(value.getAsString())).ifPresent(holder -> ((Holder.Reference) holder).bindTags(List.of(tag)));
            }
        }
    }

    private static void loadMixinConfig(String config) throws IOException, ClassNotFoundException {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(config)) {
            if (in == null) throw new IOException("Missing mixin config " + config);
            JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            for (String side : List.of("mixins", "client")) {
                if (!json.has(side)) continue;
                for (JsonElement name : json.getAsJsonArray(side)) {
                    Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString(), false, Thread.currentThread().getContextClassLoader());
                    MIXIN_TARGETS.put(mixin, mixinTargets(mixin));
                }
            }
        }
    }

    // @Mixin is kept only in the class file, so its targets are read from there, as the mixin system does.
    private static List<String> mixinTargets(Class<?> mixin) throws IOException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = mixin.getClassLoader().getResourceAsStream(mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                // Only the value list of class literals is collected; targets
                                // named as strings in the @Mixin targets element, which the mixin
                                // system also applies, are missed.
                                @Override public void visit(String unused, Object value) { targets.add(((Type) value).getClassName()); }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }

    // Adds the enum values that META-INF/enumextensions.json names, through each entry's EnumProxy.
    private static void applyEnumExtensions(String file) throws IOException, ReflectiveOperationException {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IOException("Missing enum extensions file " + file);
            JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement element : json.getAsJsonArray("entries")) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject parameters = entry.getAsJsonObject("parameters");
                Class<?> owner = Class.forName(parameters.get("class").getAsString().replace('/', '.'));
                ((EnumProxy<?>) owner.getField(parameters.get("field").getAsString()).get(null)).extend(entry.get("name").getAsString());
            }
        }
    }

    private static void report() {
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES.values()) {
            List<String> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).map(ResourceLocation::getPath).toList();
            if (!ids.isEmpty()) LOGGER.info("Registered {} {}: {}", ids.size(), registry.key().location().getPath(), ids);
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            LOGGER.info("Creative tab {} lists {} entries", tab.getDisplayName().getString(), tab.getDisplayItems().size());
        }
        LOGGER.info("Attributes for: {}", ofMod(BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.get(id)))));
        LOGGER.info("Payloads: {}", PayloadRegistrar.PAYLOADS.values().stream().filter(p -> p.type().id().getNamespace().equals(modId))
                .map(p -> p.type().id().getPath() + (p.toServer() ? " (to server)" : " (to client)")).toList());
        LOGGER.info("Entity renderers for: {}", ofMod(Minecraft.getInstance().getEntityRenderDispatcher().getRenderers().keySet().stream().map(BuiltInRegistries.ENTITY_TYPE::getKey)));
        LOGGER.info("Model layers: {}", ofMod(LayerDefinitions.createRoots().keySet().stream().map(ModelLayerLocation::model)));
        LOGGER.info("Menu screens for: {}", ofMod(BuiltInRegistries.MENU.keySet().stream().filter(id -> MenuScreens.getConstructor(BuiltInRegistries.MENU.get(id)) != null)));
        LOGGER.info("Tooltip image factories for: {}", RegisterClientTooltipComponentFactoriesEvent.registeredTypes().stream().map(Class::getSimpleName).toList());
        ItemProperties.registered().forEach((item, properties) -> LOGGER.info("Item properties of {}: {}", BuiltInRegistries.ITEM.getKey(item), properties.keySet()));
    }

    private static List<String> ofMod(Stream<ResourceLocation> ids) {
        return ids.filter(id -> id.getNamespace().equals(modId)).map(ResourceLocation::getPath).sorted().toList();
    }
}
