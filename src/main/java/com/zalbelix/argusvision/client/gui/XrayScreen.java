/*
 * Builds a two-page client screen. On the first page, a search field filters two scrollable icon
 * grids: every registered block, and entity types. Clicking a cell toggles that entry in
 * XrayState, and a row of buttons applies or disables the selection or toggles the compass and
 * fullbright. The second page is a structure radar. It scans loaded chunks around the player a few
 * per frame, tallies blocks by category bit masks, scores each chunk, and keeps the best contact
 * among neighbouring chunks. It then plots contacts as dots, and a dot click pins the compass.
 * init must run before rendering or clicks, because it creates the search field and sets all
 * layout fields that drawing and hit tests share.
 */
package com.zalbelix.argusvision.client.gui;

import com.zalbelix.argusvision.client.CompassLocatorHud;
import com.zalbelix.argusvision.client.xray.XrayState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.Vec3;

public class XrayScreen extends Screen {
    private static final int GREEN = 0xFF00FF41;
    private static final int GREEN_DIM = 0x8000FF41;
    private static final int GREEN_FAINT = 0x3000FF41;
    private static final int GREEN_GLOW = 0x1800FF41;
    private static final int BG = 0xD8000000;
    private static final int CELL_BG = 0x66001A08;
    private static final int CELL_BG_HOVER = 0x8800331A;

    /**
     * Side length in pixels of the square page-arrow buttons; init also reserves this plus a 12px
     * margin on each side of the panel for them.
     */
    private static final int PAGE_ARROW = 26;
    /**
     * Measured in game ticks from the level's game time. A new radar pass cannot start within this
     * many ticks of the last one. lastRadarScanTick starts at minus this value, so the first pass
     * starts at once for any tick of zero or more.
     */
    private static final int RADAR_SCAN_INTERVAL = 20;
    /**
     * Budget of loaded, non-empty chunks scanned per frame; unloaded or empty chunks are skipped
     * without using it.
     */
    private static final int RADAR_CHUNKS_PER_FRAME = 24;
    /**
     * Each category is both a bit position in the masks of RADAR_BLOCK_MASKS and an index into
     * RadarSample.counts. CAT_COUNT must stay one above the largest index, or counting overruns
     * the array.
     */
    private static final int CAT_SPAWNER = 0;
    private static final int CAT_VAULT = 1;
    private static final int CAT_STAIR = 2;
    private static final int CAT_COPPER = 3;
    private static final int CAT_TUFF = 4;
    private static final int CAT_BRICK = 5;
    private static final int CAT_PLANK = 6;
    private static final int CAT_SLAB = 7;
    private static final int CAT_WALL = 8;
    private static final int CAT_METAL = 9;
    private static final int CAT_RAIL = 10;
    private static final int CAT_FENCE = 11;
    private static final int CAT_LADDER = 12;
    private static final int CAT_BOOKSHELF = 13;
    private static final int CAT_MOSSY = 14;
    private static final int CAT_DEEPSLATE = 15;
    private static final int CAT_BLACKSTONE = 16;
    private static final int CAT_CHEST = 17;
    private static final int CAT_COUNT = 18;

    /**
     * Built once when the class loads, from the whole block registry. Only blocks with a non-zero
     * mask are stored, so a containsKey check also serves as the scan filter.
     */
    private static final Map<Block, Integer> RADAR_BLOCK_MASKS = buildRadarBlockMasks();

    /**
     * Pixel size of one grid cell; item icons are drawn 3px in, centring a 16-pixel item in the
     * 22-pixel cell.
     */
    private static final int CELL = 22;
    private static final int PAD = 10;

    /**
     * Fallback icons for blocks whose own ItemStack is empty, keyed by registry path.
     */
    private static final Map<String, Item> ICON_OVERRIDES = Map.of(
            "water", Items.WATER_BUCKET,
            "lava", Items.LAVA_BUCKET,
            "bubble_column", Items.WATER_BUCKET,
            "end_portal", Items.END_PORTAL_FRAME,
            "end_gateway", Items.END_PORTAL_FRAME,
            "moving_piston", Items.PISTON);

    private EditBox searchField;
    /**
     * Per-screen lookup caches filled lazily while rendering. Empty results are cached too, so
     * each block or type is resolved at most once.
     */
    private final Map<Block, ItemStack> blockIconCache = new HashMap<>();
    private final Map<Block, Boolean> modelCache = new HashMap<>();
    private final Map<EntityType<?>, ItemStack> mobIconCache = new HashMap<>();

    private final Pane<Block> blockPane;
    private final Pane<EntityType<?>> mobPane;

    /**
     * Geometry of the panel and each bottom button, set in init and read by both drawing and the
     * isOver hit tests.
     */
    private int panelX, panelY, panelW, panelH;
    private int saveX, saveY, saveW, saveH;
    private int offX, offY, offW, offH;
    private int compassX, compassY, compassW, compassH;
    private int fbX, fbY, fbW, fbH;
    private int nextPageX, nextPageY, prevPageX, prevPageY;
    /**
     * Zero is the block and mob selection page and one is the radar; only these two values are
     * reachable through the arrows.
     */
    private int page = 0;
    private long lastRadarScanTick = -RADAR_SCAN_INTERVAL;
    /**
     * Chunk positions of the current radar pass; radarScanCursor is the index of the next one to
     * visit.
     */
    private final List<ChunkPos> radarScanQueue = new ArrayList<>();
    private int radarScanCursor = 0;
    /**
     * Contacts found so far in the running pass. They are published to radarContacts only when the
     * pass ends, so the radar keeps showing the previous pass while a new one runs.
     */
    private final List<RadarContact> radarScanResults = new ArrayList<>();
    private List<RadarContact> radarContacts = List.of();
    /**
     * Rebuilt on every radar frame, and mouseClicked tests clicks against it, so clicks always
     * match the dots last drawn.
     */
    private List<RadarDot> radarDots = List.of();
    private RadarContact hoveredRadarContact = null;

    /**
     * Collects every registered block for the left pane. An entity type joins the mob pane if it
     * is the player, has a spawn egg, or has any category other than MISC, so a MISC type without
     * a spawn egg is left out.
     */
    public XrayScreen() {
        super(Component.literal("ArgusVision X-Ray"));
        List<Block> blocks = new ArrayList<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            blocks.add(block);
        }
        List<EntityType<?>> mobs = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (type == EntityTypes.PLAYER
                    || SpawnEggItem.byId(type).isPresent()
                    || type.getCategory() != MobCategory.MISC) {
                mobs.add(type);
            }
        }
        blockPane = new Pane<>("BLOCKS", blocks) {
            @Override String idPath(Block b) { return BuiltInRegistries.BLOCK.getKey(b).getPath(); }
            @Override String displayName(Block b) { return b.getName().getString(); }
            @Override boolean isSelected(Block b) { return XrayState.isSelected(b); }
            @Override void toggle(Block b) { XrayState.toggle(b); }
            // Icon fallback chain: the block's item; else, if the block renders as a model, the
            // block state drawn in a picture-in-picture element clipped to the current scissor;
            // else a short text tag from its registry path.
            @Override void drawIcon(GuiGraphicsExtractor context, Block b, int x, int y, boolean selected) {
                ItemStack icon = blockIconFor(b);
                if (!icon.isEmpty()) {
                    context.item(icon, x + 3, y + 3);
                } else if (hasBlockModel(b)) {
                    context.guiRenderState.addPicturesInPictureState(
                            new BlockIconGuiElementRenderState(b.defaultBlockState(),
                                    x + 1, y + 1, x + CELL - 1, y + CELL - 1, 10f,
                                    context.scissorStack.peek()));
                } else {
                    drawTag(context, idPath(b), x, y, selected);
                }
            }
        };
        mobPane = new Pane<>("MOBS", mobs) {
            @Override String idPath(EntityType<?> t) { return BuiltInRegistries.ENTITY_TYPE.getKey(t).getPath(); }
            @Override String displayName(EntityType<?> t) { return t.getDescription().getString(); }
            @Override boolean isSelected(EntityType<?> t) { return XrayState.isMobSelected(t); }
            @Override void toggle(EntityType<?> t) { XrayState.toggleMob(t); }
            @Override void drawIcon(GuiGraphicsExtractor context, EntityType<?> t, int x, int y, boolean selected) {
                ItemStack icon = mobIconFor(t);
                if (!icon.isEmpty()) {
                    context.item(icon, x + 3, y + 3);
                } else {
                    drawTag(context, idPath(t), x, y, selected);
                }
            }
        };
    }

    /**
     * Runs each time the screen is laid out, and recomputes every position from the screen size.
     * The panel width leaves room for both arrow gutters and is clamped to 200–490; for example, a
     * 600px-wide screen gives 600 − 76 = 524, clamped to 490.
     */
    @Override
    protected void init() {
        int gap = 6;
        int arrowGutter = PAGE_ARROW + 12;
        panelW = Mth.clamp(this.width - arrowGutter * 2, 200, 490);
        panelH = this.height - 40;
        panelX = (this.width - panelW) / 2;
        panelY = 20;

        // The button row's inner width minus three 6px gaps is split 30/20/24 percent, and
        // fullbright takes the remainder so rounding loss lands there. With panelW 490: rowW =
        // 452, save 135, off 90, compass 108, fullbright 119.
        int rowW = panelW - PAD * 2 - gap * 3;
        saveW = rowW * 30 / 100;
        offW = rowW * 20 / 100;
        compassW = rowW * 24 / 100;
        fbW = rowW - saveW - offW - compassW;
        fbH = 20;
        compassH = 20;
        offH = 20;
        saveH = 20;

        int searchY = panelY + 26;
        // Placed inside the search box that extractRenderState draws at panelY + 26, inset 8px
        // left and right and 4px down.
        searchField = new EditBox(this.font, panelX + PAD + 8, searchY + 4, panelW - PAD * 2 - 16, 12,
                Component.literal("search"));
        searchField.setBordered(false);
        searchField.setMaxLength(64);
        searchField.setTextColor(GREEN);
        searchField.setHint(Component.literal("> search_").withColor(0x1A7A33));
        // Every edit to the query re-filters both panes at once.
        searchField.setResponder(q -> refilter());
        addWidget(searchField);
        setInitialFocus(searchField);

        saveX = panelX + PAD;
        saveY = panelY + panelH - saveH - PAD;
        offX = saveX + saveW + gap;
        offY = saveY;
        compassX = offX + offW + gap;
        compassY = saveY;
        fbX = compassX + compassW + gap;
        fbY = saveY;
        nextPageX = panelX + panelW + 8;
        nextPageY = panelY + panelH / 2 - PAGE_ARROW / 2;
        prevPageX = panelX - PAGE_ARROW - 8;
        prevPageY = nextPageY;

        // The grids start below the search box and a pane-title line, and stop above the status
        // line over the buttons. The two panes share the width, split by a 12px gap.
        int gridY = searchY + 24 + 12;
        int gridH = saveY - gridY - PAD - 12;
        int paneW = (panelW - PAD * 2 - 12) / 2;
        blockPane.layout(panelX + PAD, gridY, paneW, gridH);
        mobPane.layout(panelX + PAD + paneW + 12, gridY, paneW, gridH);
        // Must follow the layout calls, because filtering clamps scroll with maxScroll, which
        // depends on the pane's column count and height.
        refilter();
    }

    /**
     * The query is trimmed and lowercased with the root locale; Pane.refilter lowercases display
     * names before matching but compares registry paths as they are.
     */
    private void refilter() {
        String q = searchField.getValue().trim().toLowerCase(Locale.ROOT);
        blockPane.refilter(q);
        mobPane.refilter(q);
    }

    /**
     * Prefers the block's own item; if that stack is empty, tries ICON_OVERRIDES by registry path;
     * otherwise caches ItemStack.EMPTY so drawIcon falls through to the model or tag.
     */
    private ItemStack blockIconFor(Block block) {
        return blockIconCache.computeIfAbsent(block, b -> {
            ItemStack direct = new ItemStack(b);
            if (!direct.isEmpty()) return direct;
            Item override = ICON_OVERRIDES.get(BuiltInRegistries.BLOCK.getKey(b).getPath());
            return override != null ? new ItemStack(override) : ItemStack.EMPTY;
        });
    }

    /**
     * XrayState hiding is suppressed only while the render shape is read, and finally turns it
     * back off even if the query throws. The true or false answer is cached per block.
     */
    private boolean hasBlockModel(Block block) {
        return modelCache.computeIfAbsent(block, b -> {
            XrayState.setSuppressHiding(true);
            try {
                return b.defaultBlockState().getRenderShape() == RenderShape.MODEL;
            } finally {
                XrayState.setSuppressHiding(false);
            }
        });
    }

    /**
     * The player gets a player head, other types their spawn egg item, and types with neither get
     * an empty stack, which makes the mob pane draw a text tag.
     */
    private ItemStack mobIconFor(EntityType<?> type) {
        return mobIconCache.computeIfAbsent(type, t ->
                t == EntityTypes.PLAYER
                        ? new ItemStack(Items.PLAYER_HEAD)
                        : SpawnEggItem.byId(t).map(egg -> new ItemStack(egg.value())).orElse(ItemStack.EMPTY));
    }

    /**
     * Centres the first three characters of the registry path in the cell, or the whole path if it
     * is shorter, brighter when the entry is selected.
     */
    private void drawTag(GuiGraphicsExtractor context, String path, int x, int y, boolean selected) {
        String tag = path.substring(0, Math.min(3, path.length()));
        context.text(this.font, tag, x + CELL / 2 - this.font.width(tag) / 2, y + CELL / 2 - 4,
                selected ? GREEN : GREEN_DIM, true);
    }

    /**
     * Draws the panel, the visible page arrows and the title first. The radar page returns right
     * after drawing its content, so the search box, grids and buttons are neither drawn nor
     * hovered there.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.fill(panelX, panelY, panelX + panelW, panelY + panelH, BG);
        drawGlowBorder(context, panelX, panelY, panelX + panelW, panelY + panelH);
        boolean prevHover = isOverPrevPage(mouseX, mouseY);
        boolean nextHover = isOverNextPage(mouseX, mouseY);
        if (page > 0) {
            drawPageArrow(context, prevPageX, prevPageY, false, prevHover);
        }
        if (page < 1) {
            drawPageArrow(context, nextPageX, nextPageY, true, nextHover);
        }

        String title = page == 0 ? ">> ARGUSVISION :: X-RAY MODULE <<" : ">> ARGUSVISION :: PAGE 2 <<";
        context.text(this.font, title, this.width / 2 - this.font.width(title) / 2, panelY + 8, GREEN, true);
        context.fill(panelX + PAD, panelY + 20, panelX + panelW - PAD, panelY + 21, GREEN_DIM);
        if (page == 1) {
            renderRadarPage(context, mouseX, mouseY);
            return;
        }

        int sy = panelY + 26;
        context.fill(panelX + PAD, sy, panelX + panelW - PAD, sy + 18, 0xAA001005);
        drawBorder(context, panelX + PAD, sy, panelX + panelW - PAD, sy + 18, GREEN_DIM);
        searchField.extractWidgetRenderState(context, mouseX, mouseY, delta);

        // Each pane returns the cell under the mouse, or null. These feed the tooltip drawn last,
        // and a hovered block wins over a hovered mob.
        Block hoveredBlock = blockPane.render(context, mouseX, mouseY);
        EntityType<?> hoveredMob = mobPane.render(context, mouseX, mouseY);

        boolean saveHover = isOverSave(mouseX, mouseY);
        context.fill(saveX, saveY, saveX + saveW, saveY + saveH, saveHover ? 0xCC003311 : 0xCC001A08);
        drawBorder(context, saveX, saveY, saveX + saveW, saveY + saveH, saveHover ? GREEN : GREEN_DIM);
        if (saveHover) context.fill(saveX - 2, saveY - 2, saveX + saveW + 2, saveY + saveH + 2, GREEN_GLOW);
        drawButtonLabel(context, "[ SAVE // RUN X-RAY ]", "[ SAVE ]", saveX, saveW, saveY, GREEN);

        boolean offHover = isOverOff(mouseX, mouseY);
        context.fill(offX, offY, offX + offW, offY + offH, offHover ? 0xCC330A0A : 0xCC1A0505);
        drawBorder(context, offX, offY, offX + offW, offY + offH, offHover ? 0xFFFF5541 : 0x80FF5541);
        drawButtonLabel(context, "[ DISABLE ]", "[ OFF ]", offX, offW, offY, offHover ? 0xFFFF5541 : 0xC0FF5541);

        // The compass border lights when the compass is enabled or hovered, but the outer glow
        // shows only while it is enabled; fullbright below follows the same rule.
        boolean compass = XrayState.isCompassEnabled();
        boolean compassHover = isOverCompass(mouseX, mouseY);
        context.fill(compassX, compassY, compassX + compassW, compassY + compassH,
                compassHover ? 0xCC003311 : 0xCC001A08);
        drawBorder(context, compassX, compassY, compassX + compassW, compassY + compassH, compass || compassHover ? GREEN : GREEN_DIM);
        if (compass) {
            context.fill(compassX - 2, compassY - 2, compassX + compassW + 2, compassY + compassH + 2, GREEN_GLOW);
        }
        drawButtonLabel(context, "[ COMPASS ]", "[ CMP ]", compassX, compassW, compassY, compass ? GREEN : GREEN_DIM);

        boolean fb = XrayState.isFullbright();
        boolean fbHover = isOverFullbright(mouseX, mouseY);
        context.fill(fbX, fbY, fbX + fbW, fbY + fbH, fbHover ? 0xCC003311 : 0xCC001A08);
        drawBorder(context, fbX, fbY, fbX + fbW, fbY + fbH, fb || fbHover ? GREEN : GREEN_DIM);
        if (fb) context.fill(fbX - 2, fbY - 2, fbX + fbW + 2, fbY + fbH + 2, GREEN_GLOW);
        String fbState = fb ? "ON" : "OFF";
        drawButtonLabel(context, "[ FULLBRIGHT: " + fbState + " ]", "[ FB: " + fbState + " ]", fbX, fbW, fbY, fb ? GREEN : GREEN_DIM);

        // The status line counts selections across each pane's full list regardless of the search.
        // If the long form is wider than the panel's inner width, a compact form is used instead.
        boolean running = XrayState.isActive() || XrayState.isMobEspActive();
        String status = "targets: " + blockPane.selectedCount() + " blocks / " + mobPane.selectedCount() + " mobs"
                + (running ? "  //  STATUS: ACTIVE" : "  //  STATUS: IDLE")
                + (XrayState.isCompassEnabled() ? "  //  COMPASS: ON" : "");
        if (this.font.width(status) > panelW - PAD * 2) {
            status = blockPane.selectedCount() + " blk / " + mobPane.selectedCount() + " mob"
                    + (running ? " // ACTIVE" : " // IDLE")
                    + (XrayState.isCompassEnabled() ? " // CMP" : "");
        }
        context.text(this.font, status, panelX + PAD, saveY - 11, GREEN_DIM, true);

        // Drawn after everything else, so the tooltip text sits on top of the grids and buttons.
        String tooltip = null;
        if (hoveredBlock != null) {
            tooltip = hoveredBlock.getName().getString() + " [" + blockPane.idPath(hoveredBlock) + "]";
        } else if (hoveredMob != null) {
            tooltip = hoveredMob.getDescription().getString() + " [" + mobPane.idPath(hoveredMob) + "]";
        }
        if (tooltip != null) {
            context.text(this.font, tooltip, mouseX + 8, mouseY - 10, GREEN, true);
        }
    }

    /**
     * Uses the full label if it fits within the button width less 6px, otherwise the compact one.
     * Either is centred horizontally and drawn 6px below the button top.
     */
    private void drawButtonLabel(GuiGraphicsExtractor context, String full, String compact, int x, int w, int y, int color) {
        String label = this.font.width(full) <= w - 6 ? full : compact;
        context.text(this.font, label, x + w / 2 - this.font.width(label) / 2, y + 6, color, true);
    }

    /**
     * Three 1px glow rings just outside the edge, then a solid border on the edge itself.
     */
    private void drawGlowBorder(GuiGraphicsExtractor context, int x1, int y1, int x2, int y2) {
        for (int i = 1; i <= 3; i++) drawBorder(context, x1 - i, y1 - i, x2 + i, y2 + i, GREEN_GLOW);
        drawBorder(context, x1, y1, x2, y2, GREEN);
    }

    private void drawPageArrow(GuiGraphicsExtractor context, int x, int y, boolean right, boolean hover) {
        context.fill(x, y, x + PAGE_ARROW, y + PAGE_ARROW, hover ? 0xCC003311 : 0xCC001A08);
        drawBorder(context, x, y, x + PAGE_ARROW, y + PAGE_ARROW, hover ? GREEN : GREEN_DIM);
        if (hover) context.fill(x - 2, y - 2, x + PAGE_ARROW + 2, y + PAGE_ARROW + 2, GREEN_GLOW);
        String arrow = right ? ">" : "<";
        context.text(this.font, arrow, x + PAGE_ARROW / 2 - this.font.width(arrow) / 2, y + PAGE_ARROW / 2 - 4,
                GREEN, true);
    }

    /**
     * Advances the incremental scan before plotting, so dots reflect the latest finished pass. The
     * radius is the smaller of half the free height and half the panel width less padding, never
     * below 20. maxDistance is (render distance + 2) × 16 blocks, at least 64; render distance 8
     * gives 160.
     */
    private void renderRadarPage(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        refreshRadarContacts();
        hoveredRadarContact = null;
        int radarTop = panelY + 62;
        int legendY = panelY + panelH - PAD - 8;
        int radarBottom = legendY - 10;
        int radarRadius = Math.max(20, Math.min((radarBottom - radarTop) / 2, (panelW - PAD * 4) / 2));
        int centerX = panelX + panelW / 2;
        int centerY = (radarTop + radarBottom) / 2;
        int maxDistance = Math.max(64, ((this.minecraft != null ? this.minecraft.options.renderDistance().get() : 8) + 2) * 16);

        drawRadarBackdrop(context, centerX, centerY, radarRadius);
        drawRadarSweep(context, centerX, centerY, radarRadius);

        // Contacts farther than maxDistance get no dot, yet the legend still counts every contact.
        radarDots = new ArrayList<>();
        for (RadarContact contact : radarContacts) {
            RadarDot dot = toRadarDot(contact, centerX, centerY, radarRadius, maxDistance);
            if (dot == null) continue;
            // Hover uses a box of ±4px around the dot, the same box mouseClicked uses for pinning.
            boolean hover = mouseX >= dot.x() - 4 && mouseX <= dot.x() + 4 && mouseY >= dot.y() - 4 && mouseY <= dot.y() + 4;
            if (hover) hoveredRadarContact = contact;
            radarDots.add(dot);
            int color = hover ? GREEN : GREEN_DIM;
            context.fill(dot.x() - 2, dot.y() - 2, dot.x() + 2, dot.y() + 2, color);
        }

        String title = ":: STRUCTURE RADAR ::";
        context.text(this.font, title, centerX - this.font.width(title) / 2, panelY + 34, GREEN, true);
        String hint = "possible structure signatures in loaded chunks";
        context.text(this.font, hint, centerX - this.font.width(hint) / 2, panelY + 46, GREEN_DIM, true);
        String legend = "dots: " + radarContacts.size() + "  //  click a dot to pin compass";
        context.text(this.font, legend, centerX - this.font.width(legend) / 2, legendY, GREEN_DIM, true);
        if (hoveredRadarContact != null) {
            context.setTooltipForNextFrame(List.of(
                    Component.literal(hoveredRadarContact.label()).getVisualOrderText(),
                    Component.literal("Distance: " + hoveredRadarContact.distanceMeters() + "m").getVisualOrderText()
            ), mouseX, mouseY);
        }
    }

    /**
     * Outer ring in the dimmer green, faint rings at two-thirds and one-third of the radius, and a
     * faint crosshair through the centre.
     */
    private void drawRadarBackdrop(GuiGraphicsExtractor context, int centerX, int centerY, int radius) {
        drawRadarCircle(context, centerX, centerY, radius, GREEN_DIM);
        drawRadarCircle(context, centerX, centerY, (radius * 2) / 3, GREEN_FAINT);
        drawRadarCircle(context, centerX, centerY, radius / 3, GREEN_FAINT);
        context.horizontalLine(centerX - radius, centerX + radius, centerY, GREEN_FAINT);
        context.verticalLine(centerX, centerY - radius, centerY + radius, GREEN_FAINT);
    }

    /**
     * Approximates the circle with 60 single pixels, one every 6 degrees.
     */
    private void drawRadarCircle(GuiGraphicsExtractor context, int centerX, int centerY, int radius, int color) {
        for (int deg = 0; deg < 360; deg += 6) {
            double rad = Math.toRadians(deg);
            int x = centerX + Mth.floor((float) (Math.cos(rad) * radius));
            int y = centerY + Mth.floor((float) (Math.sin(rad) * radius));
            context.fill(x, y, x + 1, y + 1, color);
        }
    }

    /**
     * The angle comes from the wall clock, so the sweep turns once every 2800 ms whatever the
     * frame rate. At 700 ms into a cycle the angle is π/2, and because screen y grows downward the
     * line points down. Pixels are plotted every 2px, and the last 12px toward the rim are
     * brighter.
     */
    private void drawRadarSweep(GuiGraphicsExtractor context, int centerX, int centerY, int radius) {
        double angle = (System.currentTimeMillis() % 2800L) / 2800.0 * (Math.PI * 2.0);
        for (int step = 0; step <= radius; step += 2) {
            int x = centerX + Mth.floor((float) (Math.cos(angle) * step));
            int y = centerY + Mth.floor((float) (Math.sin(angle) * step));
            context.fill(x, y, x + 1, y + 1, step > radius - 12 ? GREEN : GREEN_FAINT);
        }
    }

    /**
     * Without a player or level the contacts are emptied, so no stale dots remain; a pass in
     * progress is left where it stopped.
     */
    private void refreshRadarContacts() {
        if (this.minecraft == null || this.minecraft.player == null || this.minecraft.level == null) {
            radarContacts = List.of();
            return;
        }

        ClientLevel world = this.minecraft.level;
        // Start a new pass over the chunks around the player once the previous one is done
        if (radarScanCursor >= radarScanQueue.size()) {
            long tick = world.getGameTime();
            // Throttle: a finished pass is not restarted until RADAR_SCAN_INTERVAL ticks have
            // passed since the last one began.
            if (tick - lastRadarScanTick < RADAR_SCAN_INTERVAL) return;
            lastRadarScanTick = tick;
            radarScanQueue.clear();
            radarScanResults.clear();
            radarScanCursor = 0;
            // Queues a square of (2r + 1)² chunk positions centred on the player's chunk, with r =
            // render distance + 2. At render distance 8, that is 21 × 21 = 441 positions, or at
            // least 19 frames if every chunk is loaded.
            ChunkPos center = ChunkPos.containing(this.minecraft.player.blockPosition());
            int radius = this.minecraft.options.renderDistance().get() + 2;
            for (int cz = center.z() - radius; cz <= center.z() + radius; cz++) {
                for (int cx = center.x() - radius; cx <= center.x() + radius; cx++) {
                    radarScanQueue.add(new ChunkPos(cx, cz));
                }
            }
        }

        // Only a limited number of loaded chunks are scanned per frame
        Vec3 playerPos = this.minecraft.player.position();
        int budget = RADAR_CHUNKS_PER_FRAME;
        while (budget > 0 && radarScanCursor < radarScanQueue.size()) {
            ChunkPos pos = radarScanQueue.get(radarScanCursor++);
            // Unloaded positions are skipped before any chunk lookup, and the lookup passes false,
            // so the scan only reads chunks that are already present.
            if (!world.hasChunk(pos.x(), pos.z())) continue;
            LevelChunk chunk = world.getChunkSource().getChunk(pos.x(), pos.z(), ChunkStatus.FULL, false);
            if (chunk == null || chunk.isEmpty()) continue;
            budget--;

            RadarSample sample = scanChunkForStructureSignature(chunk, playerPos);
            if (sample == null) continue;

            radarScanResults.add(sample.toContact());
        }

        // Pass finished: keep the best-scoring contact among neighbouring chunks
        if (radarScanCursor >= radarScanQueue.size()) {
            // Sorted by score descending, each contact is kept only if no kept contact lies within
            // one chunk on both axes. For example, with scores 90 at (0,0), 60 at (1,1) and 50 at
            // (2,2): 90 is kept, 60 is dropped as adjacent to it, and 50 is kept because it is two
            // chunks from (0,0).
            radarScanResults.sort(Comparator.comparingInt(RadarContact::score).reversed());
            List<RadarContact> deduped = new ArrayList<>();
            for (RadarContact contact : radarScanResults) {
                boolean duplicate = deduped.stream().anyMatch(existing ->
                        Math.abs(existing.chunkX() - contact.chunkX()) <= 1
                                && Math.abs(existing.chunkZ() - contact.chunkZ()) <= 1);
                if (!duplicate) deduped.add(contact);
            }
            radarContacts = deduped;
        }
    }

    /**
     * Feeds each block that has a radar mask into a fresh sample. Chunks below the structure
     * threshold return null before finish, so only qualifying chunks get a target and a distance.
     */
    private RadarSample scanChunkForStructureSignature(LevelChunk chunk, Vec3 playerPos) {
        RadarSample sample = new RadarSample(chunk.getPos());
        chunk.findBlocks(state -> RADAR_BLOCK_MASKS.containsKey(state.getBlock()), (pos, state) -> {
            sample.accept(pos, RADAR_BLOCK_MASKS.get(state.getBlock()));
        });
        if (!sample.looksLikeStructure()) return null;
        sample.finish(playerPos);
        return sample;
    }

    /**
     * Classifies every registered block once and skips those with no category.
     */
    private static Map<Block, Integer> buildRadarBlockMasks() {
        Map<Block, Integer> masks = new HashMap<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            int mask = classifyRadarBlock(block);
            if (mask != 0) masks.put(block, mask);
        }
        return masks;
    }

    // Returns a bit mask of the radar categories a block belongs to, based on its registry path
    private static int classifyRadarBlock(Block block) {
        // Trial spawners and vaults each return a single dedicated bit before any path checks. The
        // plain deepslate, tuff and blackstone blocks, and any ore or raw_ block, return 0 so
        // natural terrain adds nothing. Variants whose paths contain those words still match
        // below.
        if (block == Blocks.TRIAL_SPAWNER) return 1 << CAT_SPAWNER;
        if (block == Blocks.VAULT) return 1 << CAT_VAULT;
        if (block == Blocks.DEEPSLATE || block == Blocks.TUFF || block == Blocks.BLACKSTONE) return 0;
        String path = BuiltInRegistries.BLOCK.getKey(block).getPath();
        if (path.endsWith("_ore") || path.startsWith("raw_")) return 0;

        // Substring checks add up, so one block can count in several categories. For example,
        // mossy_stone_brick_wall gets BRICK, WALL and MOSSY, and a deepslate brick stair block
        // also gets STAIR for being a StairBlock.
        int mask = 0;
        if (block instanceof StairBlock) mask |= 1 << CAT_STAIR;
        if (path.contains("copper")) mask |= 1 << CAT_COPPER;
        if (path.contains("tuff")) mask |= 1 << CAT_TUFF;
        if (path.contains("brick")) mask |= 1 << CAT_BRICK;
        if (path.contains("plank")) mask |= 1 << CAT_PLANK;
        if (path.contains("slab")) mask |= 1 << CAT_SLAB;
        if (path.contains("wall")) mask |= 1 << CAT_WALL;
        if (path.contains("bars") || path.contains("chain") || path.contains("lantern") || path.contains("torch")) {
            mask |= 1 << CAT_METAL;
        }
        if (path.contains("rail")) mask |= 1 << CAT_RAIL;
        if (path.contains("fence")) mask |= 1 << CAT_FENCE;
        if (path.contains("ladder")) mask |= 1 << CAT_LADDER;
        if (path.contains("bookshelf")) mask |= 1 << CAT_BOOKSHELF;
        if (path.contains("mossy") || path.contains("cracked")) mask |= 1 << CAT_MOSSY;
        if (path.contains("deepslate")) mask |= 1 << CAT_DEEPSLATE;
        if (path.contains("blackstone")) mask |= 1 << CAT_BLACKSTONE;
        if (path.contains("chest")) mask |= 1 << CAT_CHEST;
        return mask;
    }

    /**
     * Maps the horizontal offset from the player so that maxDistance lands on the rim: x goes
     * right and z goes down the screen. With maxDistance 160 and radius 80, dx = 40 and dz = −80
     * give a dot 20px right of and 40px above the centre. The distance cut-off is circular, so
     * every dot stays inside the ring.
     */
    private RadarDot toRadarDot(RadarContact contact, int centerX, int centerY, int radius, int maxDistance) {
        if (this.minecraft == null || this.minecraft.player == null) return null;
        double dx = contact.targetPos().getX() + 0.5 - this.minecraft.player.getX();
        double dz = contact.targetPos().getZ() + 0.5 - this.minecraft.player.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance > maxDistance) return null;
        int dotX = centerX + Mth.floor((float) ((dx / maxDistance) * radius));
        int dotY = centerY + Mth.floor((float) ((dz / maxDistance) * radius));
        return new RadarDot(contact, dotX, dotY);
    }

    /**
     * Draws four 1px edges; the side edges skip the corner pixels so the top and bottom rows are
     * not painted twice, which matters for translucent colours.
     */
    private void drawBorder(GuiGraphicsExtractor context, int x1, int y1, int x2, int y2, int color) {
        context.fill(x1, y1, x2, y1 + 1, color);
        context.fill(x1, y2 - 1, x2, y2, color);
        context.fill(x1, y1 + 1, x1 + 1, y2 - 1, color);
        context.fill(x2 - 1, y1 + 1, x2, y2 - 1, color);
    }

    /**
     * All hit tests use half-open ranges, so a point on the right or bottom edge is outside.
     */
    private boolean isOverSave(double x, double y) { return x >= saveX && x < saveX + saveW && y >= saveY && y < saveY + saveH; }
    private boolean isOverOff(double x, double y) { return x >= offX && x < offX + offW && y >= offY && y < offY + offH; }
    private boolean isOverFullbright(double x, double y) { return x >= fbX && x < fbX + fbW && y >= fbY && y < fbY + fbH; }
    private boolean isOverCompass(double x, double y) { return x >= compassX && x < compassX + compassW && y >= compassY && y < compassY + compassH; }
    /**
     * The arrow tests also check the page, so an arrow that is not drawn cannot be clicked.
     */
    private boolean isOverNextPage(double x, double y) { return page < 1 && x >= nextPageX && x < nextPageX + PAGE_ARROW && y >= nextPageY && y < nextPageY + PAGE_ARROW; }
    private boolean isOverPrevPage(double x, double y) { return page > 0 && x >= prevPageX && x < prevPageX + PAGE_ARROW && y >= prevPageY && y < prevPageY + PAGE_ARROW; }

    /**
     * Order matters. Page arrows come first. Then the radar page swallows every other click, even
     * off a dot, so the hidden first-page buttons and grids never react. Save applies the
     * selection and disable turns it off, and both close the screen.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        if (isOverPrevPage(click.x(), click.y())) {
            page--;
            return true;
        }
        if (isOverNextPage(click.x(), click.y())) {
            page++;
            return true;
        }
        if (page == 1) {
            for (RadarDot dot : radarDots) {
                if (click.x() >= dot.x() - 4 && click.x() <= dot.x() + 4
                        && click.y() >= dot.y() - 4 && click.y() <= dot.y() + 4) {
                    // Pins the compass to the dot's block and label, and turns the compass on, so
                    // a pin takes effect even if it was off.
                    CompassLocatorHud.setManualTarget(dot.contact().targetPos(), dot.contact().label());
                    XrayState.setCompassEnabled(true);
                    return true;
                }
            }
            return true;
        }
        if (isOverSave(click.x(), click.y())) {
            XrayState.apply();
            onClose();
            return true;
        }
        if (isOverOff(click.x(), click.y())) {
            XrayState.disable();
            onClose();
            return true;
        }
        if (isOverCompass(click.x(), click.y())) {
            // The compass button also unpins a radar target, so the compass tracks blocks again.
            CompassLocatorHud.clearManualTarget();
            XrayState.toggleCompass();
            return true;
        }
        if (isOverFullbright(click.x(), click.y())) {
            XrayState.toggleFullbright();
            return true;
        }
        // Panes come last; a pane reports a click as handled anywhere inside its bounds, even on
        // an empty cell.
        if (blockPane.click(click.x(), click.y())) return true;
        if (mobPane.click(click.x(), click.y())) return true;
        return super.mouseClicked(click, doubled);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling on the radar page is reported as unhandled and never reaches the hidden grids.
        if (page == 1) return false;
        return blockPane.scrolled(mouseX, mouseY, verticalAmount)
                || mobPane.scrolled(mouseX, mouseY, verticalAmount);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * A scrollable grid over a fixed list. filtered holds the entries matching the current query
     * in list order, scroll is a pixel offset from the top, and cols is fixed by the width in
     * layout.
     */
    private abstract class Pane<T> {
        final String title;
        final List<T> all;
        final List<T> filtered = new ArrayList<>();
        double scroll = 0;
        int x, y, w, h, cols;

        Pane(String title, List<T> all) {
            this.title = title;
            this.all = all;
        }

        abstract String idPath(T item);
        abstract String displayName(T item);
        abstract boolean isSelected(T item);
        abstract void toggle(T item);
        abstract void drawIcon(GuiGraphicsExtractor context, T item, int x, int y, boolean selected);

        void layout(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            // At least one column, even when the pane is narrower than a cell, which keeps the
            // index maths and ceilDiv away from zero.
            this.cols = Math.max(1, w / CELL);
            this.scroll = Mth.clamp(scroll, 0, maxScroll());
        }

        void refilter(String q) {
            filtered.clear();
            for (T t : all) {
                // An empty query matches everything; otherwise an entry matches if its registry
                // path or its lowercased display name contains the query.
                if (q.isEmpty() || idPath(t).contains(q) || displayName(t).toLowerCase(Locale.ROOT).contains(q)) {
                    filtered.add(t);
                }
            }
            scroll = Mth.clamp(scroll, 0, maxScroll());
        }

        /**
         * Total rows times cell height, minus the visible height, never negative. For example, 100
         * entries in 10 columns with h = 150 give 220 − 150 = 70.
         */
        int maxScroll() {
            int rows = Math.ceilDiv(filtered.size(), cols);
            return Math.max(0, rows * CELL - h);
        }

        long selectedCount() {
            return all.stream().filter(this::isSelected).count();
        }

        boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }

        /**
         * Draws inside a scissor clip. Rows from floor(scroll / CELL) to ceil((scroll + h) / CELL)
         * inclusive are visited, so partly visible rows are drawn and clipped. With scroll 30 and
         * h 150, rows 1 to 9 are visited.
         */
        T render(GuiGraphicsExtractor context, int mouseX, int mouseY) {
            context.text(XrayScreen.this.font, ":: " + title + " ::",
                    x + w / 2 - XrayScreen.this.font.width(":: " + title + " ::") / 2, y - 11, GREEN_DIM, true);
            context.enableScissor(x, y, x + w, y + h);
            T hovered = null;
            int startRow = (int) (scroll / CELL);
            int endRow = Math.ceilDiv((int) scroll + h, CELL);
            for (int row = startRow; row <= endRow; row++) {
                for (int col = 0; col < cols; col++) {
                    int index = row * cols + col;
                    if (index >= filtered.size()) break;
                    T t = filtered.get(index);
                    int cx = x + col * CELL;
                    int cy = y + row * CELL - (int) scroll;
                    // Hover also requires the mouse to be inside the pane, so clipped parts of
                    // edge cells never highlight or give a tooltip.
                    boolean hover = mouseX >= cx && mouseX < cx + CELL && mouseY >= cy && mouseY < cy + CELL && contains(mouseX, mouseY);
                    boolean selected = isSelected(t);
                    context.fill(cx + 1, cy + 1, cx + CELL - 1, cy + CELL - 1, hover ? CELL_BG_HOVER : CELL_BG);
                    if (selected) {
                        context.fill(cx + 1, cy + 1, cx + CELL - 1, cy + CELL - 1, GREEN_FAINT);
                        drawBorder(context, cx, cy, cx + CELL, cy + CELL, GREEN);
                        context.fill(cx - 1, cy - 1, cx + CELL + 1, cy + CELL + 1, GREEN_GLOW);
                    } else if (hover) {
                        drawBorder(context, cx, cy, cx + CELL, cy + CELL, GREEN_DIM);
                    }
                    drawIcon(context, t, cx, cy, selected);
                    if (hover) hovered = t;
                }
            }
            context.disableScissor();
            drawBorder(context, x - 2, y - 2, x + w + 2, y + h + 2, GREEN_FAINT);
            int max = maxScroll();
            if (max > 0) {
                // The thumb height is proportional to the visible share h / (max + h), never below
                // 10px. With h 150 and max 70 it is 102px, and its top moves with scroll / max.
                int barH = Math.max(10, h * h / (max + h));
                int barY = y + (int) ((h - barH) * (scroll / max));
                context.fill(x + w - 2, y, x + w, y + h, GREEN_FAINT);
                context.fill(x + w - 2, barY, x + w, barY + barH, GREEN);
            }
            return hovered;
        }

        /**
         * Converts the click to a cell index using the current scroll. The col < cols check
         * rejects the strip at the right edge when the pane width is not a multiple of CELL.
         */
        boolean click(double mx, double my) {
            if (!contains(mx, my)) return false;
            int col = (int) ((mx - x) / CELL);
            int row = (int) ((my - y + scroll) / CELL);
            int index = row * cols + col;
            if (col < cols && index >= 0 && index < filtered.size()) {
                toggle(filtered.get(index));
            }
            return true;
        }

        boolean scrolled(double mx, double my, double amount) {
            if (!contains(mx, my)) return false;
            // One scroll unit moves one cell; positive amounts scroll up, and the result stays
            // within 0 to maxScroll.
            scroll = Mth.clamp(scroll - amount * CELL, 0, maxScroll());
            return true;
        }
    }

    /**
     * One radar result. chunkX and chunkZ drive the neighbour dedup, and score drives its order.
     */
    private record RadarContact(BlockPos targetPos, String label, int distanceMeters, int score, int chunkX, int chunkZ) {}
    private record RadarDot(RadarContact contact, int x, int y) {}

    /**
     * Per-chunk tally of category counts, plus the position the compass should point to for that
     * chunk.
     */
    private static final class RadarSample {
        private final ChunkPos chunkPos;
        private final int[] counts = new int[CAT_COUNT];
        private BlockPos firstRelevantPos;
        private BlockPos pinnedPos;
        private int distanceMeters;

        private RadarSample(ChunkPos chunkPos) {
            this.chunkPos = chunkPos;
        }

        /**
         * The first reported block becomes the fallback target. Spawners always overwrite the pin,
         * so the last spawner wins. A vault pins only when nothing is pinned yet, and a later
         * spawner still replaces it. Positions are kept through immutable().
         */
        private void accept(BlockPos pos, int mask) {
            if (firstRelevantPos == null) firstRelevantPos = pos.immutable();
            if ((mask & (1 << CAT_SPAWNER)) != 0) {
                counts[CAT_SPAWNER]++;
                pinnedPos = pos.immutable();
                return;
            }
            if ((mask & (1 << CAT_VAULT)) != 0) {
                counts[CAT_VAULT]++;
                if (pinnedPos == null) pinnedPos = pos.immutable();
                return;
            }
            // Count every category whose bit is set in the mask
            while (mask != 0) {
                // Each step counts the lowest set bit and clears it; mask 0b101000 counts index 3,
                // then index 5.
                counts[Integer.numberOfTrailingZeros(mask)]++;
                mask &= mask - 1;
            }
        }

        private boolean looksLikeStructure() {
            // For example, one trial spawner (24) plus seven stairs (21) reaches exactly 45 and
            // qualifies.
            return score() >= 45;
        }

        /**
         * Weighted sum of the counts. Spawners and vaults weigh the most, and common building
         * categories count 1 to 3 per block.
         */
        private int score() {
            int builderBlocks = counts[CAT_STAIR] * 3
                    + counts[CAT_SLAB] * 2
                    + counts[CAT_WALL] * 2
                    + counts[CAT_BRICK] * 2
                    + counts[CAT_PLANK] * 2;
            int utilityBlocks = counts[CAT_RAIL] * 4
                    + counts[CAT_FENCE] * 2
                    + counts[CAT_LADDER] * 3
                    + counts[CAT_BOOKSHELF] * 4
                    + counts[CAT_CHEST] * 6;
            int specialBlocks = counts[CAT_SPAWNER] * 24
                    + counts[CAT_VAULT] * 28
                    + counts[CAT_COPPER]
                    + counts[CAT_TUFF]
                    + counts[CAT_METAL] * 2
                    + counts[CAT_MOSSY] * 3
                    + counts[CAT_DEEPSLATE]
                    + counts[CAT_BLACKSTONE] * 2;
            return builderBlocks + utilityBlocks + specialBlocks;
        }

        /**
         * The first matching rule wins, so order matters. Since && binds tighter than ||, the
         * first rule means: a spawner or vault with at least 10 copper and 4 stairs, or a spawner
         * with at least 18 tuff. The stronghold rule is 6 bookshelves, or 14 bricks with 6 stairs
         * and 3 mossy blocks.
         */
        private String guessLabel() {
            if ((counts[CAT_SPAWNER] >= 1 || counts[CAT_VAULT] >= 1)
                    && counts[CAT_COPPER] >= 10 && counts[CAT_STAIR] >= 4
                    || counts[CAT_SPAWNER] >= 1 && counts[CAT_TUFF] >= 18) {
                return "Possible: Trial Chamber";
            }
            if (counts[CAT_SPAWNER] >= 1 && counts[CAT_MOSSY] >= 4) {
                return "Possible: Dungeon";
            }
            if (counts[CAT_RAIL] >= 6 && counts[CAT_PLANK] >= 8 && counts[CAT_FENCE] >= 4) {
                return "Possible: Mineshaft";
            }
            if (counts[CAT_BOOKSHELF] >= 6 || counts[CAT_BRICK] >= 14 && counts[CAT_STAIR] >= 6 && counts[CAT_MOSSY] >= 3) {
                return "Possible: Stronghold";
            }
            if (counts[CAT_BLACKSTONE] >= 10 && counts[CAT_STAIR] >= 4) {
                return "Possible: Bastion/Nether Structure";
            }
            if (counts[CAT_DEEPSLATE] >= 14 && counts[CAT_WALL] >= 4 && counts[CAT_METAL] >= 3) {
                return "Possible: Deep Structure";
            }
            return "Possible: Structure";
        }

        /**
         * The target is the pin, else the first relevant block, else the chunk middle at the
         * player's height. When called after looksLikeStructure, the score is at least 45, so some
         * block was accepted and the first relevant block is set. The distance is the 3D distance
         * to the target's block centre, floored and at least 1.
         */
        private void finish(Vec3 playerPos) {
            BlockPos target = pinnedPos != null ? pinnedPos
                    : firstRelevantPos != null ? firstRelevantPos
                    : chunkPos.getMiddleBlockPosition((int) playerPos.y);
            pinnedPos = target;
            distanceMeters = Math.max(1, Mth.floor((float) Math.sqrt(playerPos.distanceToSqr(Vec3.atCenterOf(target)))));
        }

        /**
         * Reads pinnedPos and distanceMeters, so it must follow finish.
         */
        private RadarContact toContact() {
            return new RadarContact(pinnedPos, guessLabel(), distanceMeters, score(), chunkPos.x(), chunkPos.z());
        }
    }
}
