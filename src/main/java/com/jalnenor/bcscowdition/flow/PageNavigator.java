/*
 * Drives a wizard over a fixed decision graph held entirely in static state. initialize builds one
 * fragment per page type and 23 linked FlowNodes rooted at the back-camera node. advance reads the
 * chosen option from the shown page, pushes (page type, option, node id) onto history, moves to
 * the child node and returns that node's fragment. On reaching a RESULT node it also derives a
 * score from the node's ratio range and hands the result page the texts for each non-camera step
 * taken. goBack pops history, saveState and restoreState carry history, node, cow and camera state
 * across, and reset clears everything.
 */
package com.jalnenor.bcscowdition.flow;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.util.Calibration;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.drawing.Point2;
import com.jalnenor.bcscowdition.ui.drawing.PointTransform;
import com.jalnenor.bcscowdition.ui.wizard.CameraWizardPage;
import com.jalnenor.bcscowdition.ui.wizard.CircleOverlayPage;
import com.jalnenor.bcscowdition.ui.wizard.LinePage;
import com.jalnenor.bcscowdition.ui.wizard.WizardPageFragment;
import com.jalnenor.bcscowdition.ui.wizard.WizardResultFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

@SuppressLint("UseSparseArrays")
public class PageNavigator {

    /**
     * Node id to node, filled by buildNodeGraph; advance and goBack resolve child and history ids
     * here.
     */
    private static Map<Integer, FlowNode> nodes = new HashMap<>();
    /**
     * One fragment per page type from buildPages; CAMERA and CAMERA_SIDE map to the same camera
     * fragment.
     */
    private static Map<PageType, WizardPageFragment> pagesByType = new HashMap<>();

    /**
     * Null until buildNodeGraph sets it to the root; advance returns null while it is null.
     */
    private static FlowNode currentNode;
    private static int pageCount = 0;
    /**
     * The same camera fragment is also in pagesByType, but saveState, restoreState and the path
     * getters use this field directly.
     */
    private static CameraWizardPage cameraPage;

    /**
     * Each entry is {PageType, Integer option index, Integer id of the node being left};
     * restoreState, goBack and the result loop read these slots by position.
     */
    private static Stack<Object[]> history = new Stack<>();
    private static Cow cow;

    /**
     * Changed only by restoreState and reset; advance does not touch it, so getCurrentPage reports
     * the camera page or the page of the restored node.
     */
    private static PageType currentPageType = PageType.CAMERA;

    /**
     * Returns null without moving when there is no current node or page, the page's bundle has no
     * optionIndex, or the current node has no child at that index; otherwise returns the fragment
     * for the new node's type.
     */
    public static WizardPageFragment advance(WizardPageFragment page) {
        if (currentNode == null || page == null)
            return null;

        Bundle optionBundle = page.buildOptionBundle();

        if (!optionBundle.containsKey("optionIndex"))
            return null;

        int optionIndex = optionBundle.getInt("optionIndex");

        // Example: at lineNode (id 2), option 1 gives 5, ribbonNode; option 3 gives -1 because
        // lineNode only has indexes 0 to 2.
        int nextNodeId = currentNode.getChildId(optionIndex);

        if (nextNodeId == -1)
            return null;

        // Stack history.
        history.push(new Object[]{page.getPageType(), optionIndex, currentNode.getId()});

        // History was pushed before this move, so its entry records the node being left; the
        // lookup finds every id buildNodeGraph linked, since each linked node is also put into
        // nodes.
        currentNode = nodes.get(nextNodeId);
        PageType pageType = currentNode.getType();

        // Notify result page about results.
        if (pageType == PageType.RESULT) {
            // buildPages registers a WizardResultFragment under RESULT, so this cast holds after
            // initialize.
            WizardResultFragment resultPage = (WizardResultFragment) pagesByType.get(pageType);

            // Result nodes carry a single-point range, so the midpoint is the value itself:
            // 3.25–3.25 gives roundDownToQuarter(3.25). The saw-toothed result (1–1.75) does not
            // exceed 1.75 and falls back to 1.5.
            float scale = currentNode.getRatioRange()[1] > 1.75F ?
                    Calibration.roundDownToQuarter((
                    currentNode.getRatioRange()[0]
                            + currentNode.getRatioRange()[1]) / 2F
            )
                    : 1.5F; // Default scale.

            // Sized to the whole history; the loop fills one slot per entry that is not a camera
            // page, oldest first, and only those j slots are handed on.
            final int[] infoResIds = new int[history.size()];
            final int[] emptyResIds = new int[history.size()];

            // Example: back camera option 1, line option 1, ribbon option 0 leave history
            // [CAMERA,1,0], [LINE,1,2], [RIBBON,0,5]; the camera entry is skipped, j ends at 2,
            // and the arrays hold the line and ribbon info texts and their texts for options 1 and
            // 0.
            int j = 0;
            for (Object[] entry : history) {
                PageType pType = (PageType) entry[0];
                // CAMERA_SIDE shares the camera fragment, so both camera types are left out of the
                // texts.
                if (pType == PageType.CAMERA || pType == PageType.CAMERA_SIDE) {
                    continue;
                }

                WizardPageFragment hisFragment = pagesByType.get(pType);
                infoResIds[j] = hisFragment.getInfoTextRes();
                int optId = (int) entry[1];
                emptyResIds[j] = hisFragment.getEmptyTextRes(optId);
                j++;
            }

            // Both arrays are trimmed to the j filled slots, and the camera page's image paths go
            // along with the score.
            resultPage.setResult(scale, Arrays.copyOf(infoResIds, j), Arrays.copyOf(emptyResIds, j), cameraPage.getImagePaths());
        }
        // For a RESULT node this is the same fragment that setResult just filled.
        return pagesByType.get(pageType);
    }

    /**
     * Rebuilds both maps and points currentNode at the root but keeps history, cow and
     * currentPageType, which only reset clears. It must run before saveState, restoreState or the
     * ratio and scale getters, which use cameraPage or currentNode without null checks.
     */
    public static void initialize() {
        buildPages();
        buildNodeGraph();
    }

    public static void setCow(Cow cow) {
        PageNavigator.cow = cow;
    }

    /**
     * Expects the array built by saveState, read by position: history, node, cow, image paths,
     * mode. Null or non-array input is ignored.
     */
    public static void restoreState(Object savedState) {
        if (savedState == null)
            return;

        if (!(savedState instanceof Object[]))
            return;

        Object[] restored = (Object[]) savedState;

        if (restored.length > 2) {
            // A Stack is adopted as is; otherwise slot 0 is taken as an ArrayList of entries, each
            // copied to a three-slot entry and pushed in list order.
            if (restored[0] instanceof Stack) {
                history = (Stack<Object[]>) restored[0];
            } else {
                final ArrayList<Object[]> his = (ArrayList<Object[]>) restored[0];
                history = new Stack<>();
                for (Object[] arr : his) {
                    history.push(new Object[]{arr[0], arr[1], arr[2]});
                }
            }

            // Its children are held as ids, so advance resolves them through nodes even if this
            // object is not the instance stored there.
            currentNode = (FlowNode) restored[1];

            // Keeps getCurrentPage in step with the restored node.
            currentPageType = currentNode.getType();

            cow = (Cow) restored[2];
            String[] imagePaths = (String[]) restored[3];
            int mode = (int) restored[4];

            // The camera state goes back into cameraPage under the same keys saveState read from
            // its arguments, so initialize must already have created cameraPage.
            final Bundle b = new Bundle();
            b.putInt("mode", mode);
            b.putStringArray("capturedPicturePath", imagePaths);
            cameraPage.prepareState(b);
        }
    }

    /**
     * Looks one step ahead: the range of the current node's child at the given option position, or
     * null if there is none. Example: at lineNode, position 2 gives hookNode's {1, 3}.
     */
    public static float[] getNodeRatioRange(int position) {
        int childId = currentNode.getChildId(position);
        if (childId == -1)
            return null;
        FlowNode node = nodes.get(childId);

        if (node == null)
            return null;

        return node.getRatioRange();
    }

    /**
     * FlowNode builds a new array on each call, so callers cannot change the stored range through
     * it.
     */
    public static float[] getCurrentRatioRange() {
        return currentNode.getRatioRange();
    }

    /**
     * Returns 1.5 when the maximum is below 2, the value itself for a single-point range, and null
     * for any other range. Examples: resultNodeSplineSawToothed {1, 1.75} gives 1.5,
     * resultNodeRibbonBoth {3.25, 3.25} gives 3.25, spineNode {1, 2.25} gives null.
     */
    public static Float getCurrentScale() {
        float scale;
        if (currentNode.getRatioRange()[1] < 2F) {
            scale = 1.5F;
        } else if (currentNode.getRatioRange()[0] == currentNode.getRatioRange()[1]) {
            scale = currentNode.getRatioRange()[0];
        } else {
            return null;
        }
        return scale;
    }

    public static Cow getCow() {
        return cow;
    }

    public static WizardPageFragment getCurrentPage() {
        return pagesByType.get(currentPageType);
    }

    /**
     * Reads slot 0 of the camera page's current paths array; getSecondCapturedPath reads slot 1.
     */
    public static String getFirstCapturedPath() {
        return cameraPage.getImagePaths()[0];
    }

    public static String getSecondCapturedPath() {
        return cameraPage.getImagePaths()[1];
    }

    /**
     * 7 after buildPages, 0 after reset.
     */
    public static int getPageCount() {
        return pageCount;
    }

    /**
     * The slot order is the contract with restoreState; image paths and mode come from the camera
     * page's arguments bundle, not from history.
     */
    public static Object[] saveState() {
        Bundle cameraPageBundle = cameraPage.getArgumentsBundle();

        final String[] selectedImages = cameraPageBundle.getStringArray("capturedPicturePath");
        int mode = cameraPageBundle.getInt("mode");

        return new Object[]{history, currentNode, cow, selectedImages, mode};
    }

    public static boolean isResult() {
        return currentNode.getType() == PageType.RESULT;
    }

    /**
     * Returns to the node stored in the popped entry, the one left by the matching advance; with
     * empty history nothing changes. Example: after line to ribbon it returns to lineNode, id 2.
     * currentPageType is left as it was.
     */
    public static void goBack() {
        if (!history.isEmpty()) {
            final Object[] obj = history.pop();
            currentNode = nodes.get(obj[2]);
        }
    }

    /**
     * Returns to the state before initialize; advance yields null until initialize runs again.
     */
    public static void reset() {
        nodes = new HashMap<>();
        pagesByType = new HashMap<>();

        currentNode = null;
        pageCount = 0;
        cameraPage = null;

        history = new Stack<>();
        cow = null;

        currentPageType = PageType.CAMERA;
    }

    /**
     * The ids given here are the keys of nodes and the values getChildId returns. Each non-result
     * range spans every result reachable below it: ribbonNode's 3.25 to 5 covers its own results
     * 3.25 to 3.75 and pertubanceNode's 4 to 5.
     */
    private static void buildNodeGraph() {
        nodes = new HashMap<>();

        FlowNode backCamNode = new FlowNode(0, PageType.CAMERA, "backCamNode");

        FlowNode sideCamNode = new FlowNode(1, PageType.CAMERA_SIDE, "sideCamNode");
        FlowNode lineNode = new FlowNode(2, PageType.LINE, "lineNode");
        FlowNode pelvicOutletNode = new FlowNode(3, PageType.PELVIC_OUTLET, "pelvicOutletNode");
        FlowNode spineNode = new FlowNode(4, PageType.SPINE, "spineNode");

        FlowNode ribbonNode = new FlowNode(5, PageType.RIBBON, "ribbonNode");
        FlowNode pertubanceNode = new FlowNode(6, PageType.PERTUBANCE, "pertubanceNode");
        FlowNode pinHookNode = new FlowNode(7, PageType.PIN_HOOK, "pinHookNode");
        FlowNode hookNode = new FlowNode(8, PageType.HOOK, "hookNode");

        FlowNode resultNodeHooksRound = new FlowNode(9, PageType.RESULT, "resultNodeHooksRound");
        FlowNode resultNodeRibbonBoth = new FlowNode(10, PageType.RESULT, "resultNodeRibbonBoth");
        FlowNode resultNodeRibbonOneBarely = new FlowNode(11, PageType.RESULT, "resultNodeRibbonOneBarely");
        FlowNode resultNodeRibbonOneNotVisible = new FlowNode(12, PageType.RESULT, "resultNodeRibbonOneNotVisible");
        FlowNode resultNodePinFlab = new FlowNode(13, PageType.RESULT, "resultNodePinFlab");
        FlowNode resultNodePinSlightFat = new FlowNode(14, PageType.RESULT, "resultNodePinSlightFat");
        FlowNode resultNodeSplineHalf = new FlowNode(15, PageType.RESULT, "resultNodeSplineHalf");
        FlowNode resultNodeSplineThreeQuarter = new FlowNode(16, PageType.RESULT, "resultNodeSplineThreeQuarter");

        FlowNode resultNodeSplineSawToothed = new FlowNode(17, PageType.RESULT, "resultNodeSplineSawToothed");
        FlowNode resultNodePertubanceTrochanter = new FlowNode(18, PageType.RESULT, "resultNodePertubanceTrochanter");
        FlowNode resultNodePertubanceSpine = new FlowNode(19, PageType.RESULT, "resultNodePertubanceSpine");
        FlowNode resultNodePinHookPinsInvisible = new FlowNode(20, PageType.RESULT, "resultNodePinHookPinsInvisible");
        FlowNode resultNodePinHookHooksBarely = new FlowNode(21, PageType.RESULT, "resultNodePinHookHooksBarely");
        FlowNode resultNodePinHookAllFat = new FlowNode(22, PageType.RESULT, "resultNodePinHookAllFat");

        // Set ratio range.
        // backCam
        backCamNode.setRatioRange(1F, 5F);

        // sideCam
        sideCamNode.setRatioRange(1F, 5F);

        // line
        lineNode.setRatioRange(1F, 5F);
        hookNode.setRatioRange(1F, 3F);
        ribbonNode.setRatioRange(3.25F, 5f);
        pelvicOutletNode.setRatioRange(1F, 2.75F);
        pertubanceNode.setRatioRange(4F, 5f);
        pinHookNode.setRatioRange(4.5F, 5.0F);
        spineNode.setRatioRange(1F, 2.25F);

        // Result nodes carry single-point ranges, the score each one leads to.
        resultNodeHooksRound.setRatioRange(3.0F, 3.0F);
        resultNodeRibbonBoth.setRatioRange(3.25F, 3.25F);
        resultNodeRibbonOneBarely.setRatioRange(3.5F, 3.5F);
        resultNodeRibbonOneNotVisible.setRatioRange(3.75F, 3.75F);
        resultNodePinFlab.setRatioRange(2.75F, 2.75F);
        resultNodePinSlightFat.setRatioRange(2.5F, 2.5F);
        resultNodeSplineHalf.setRatioRange(2.25F, 2.25F);
        resultNodeSplineThreeQuarter.setRatioRange(2.0F, 2.0F);

        // The one result node with a span; advance and getCurrentScale both turn it into 1.5.
        resultNodeSplineSawToothed.setRatioRange(1F, 1.75F);
        resultNodePertubanceTrochanter.setRatioRange(4.0F, 4.0F);
        resultNodePertubanceSpine.setRatioRange(4.25F, 4.25F);
        resultNodePinHookPinsInvisible.setRatioRange(4.5F, 4.5F);
        resultNodePinHookHooksBarely.setRatioRange(4.75F, 4.75F);
        resultNodePinHookAllFat.setRatioRange(5F, 5F);

        // Keys are option indexes: back camera option 0 goes through the side camera, option 1
        // straight to the line page.
        backCamNode.addChild(0, sideCamNode);
        backCamNode.addChild(1, lineNode);

        // Both side-camera options lead to the same lineNode.
        sideCamNode.addChild(0, lineNode);
        sideCamNode.addChild(1, lineNode);

        lineNode.addChild(0, pertubanceNode);
        lineNode.addChild(1, ribbonNode);
        lineNode.addChild(2, hookNode);

        ribbonNode.addChild(0, resultNodeRibbonBoth);
        ribbonNode.addChild(1, resultNodeRibbonOneBarely);
        ribbonNode.addChild(2, resultNodeRibbonOneNotVisible);
        // Ribbon option 3 continues to pertubanceNode, which lineNode option 0 also reaches, so
        // paths share nodes rather than forming a tree.
        ribbonNode.addChild(3, pertubanceNode);

        pertubanceNode.addChild(0, resultNodePertubanceTrochanter);
        pertubanceNode.addChild(1, resultNodePertubanceSpine);
        pertubanceNode.addChild(2, pinHookNode);

        pinHookNode.addChild(0, resultNodePinHookPinsInvisible);
        pinHookNode.addChild(1, resultNodePinHookHooksBarely);
        pinHookNode.addChild(2, resultNodePinHookAllFat);

        hookNode.addChild(0, resultNodeHooksRound);
        hookNode.addChild(1, pelvicOutletNode);

        pelvicOutletNode.addChild(0, resultNodePinFlab);
        pelvicOutletNode.addChild(1, resultNodePinSlightFat);
        pelvicOutletNode.addChild(2, spineNode);

        spineNode.addChild(0, resultNodeSplineHalf);
        spineNode.addChild(1, resultNodeSplineThreeQuarter);
        spineNode.addChild(2, resultNodeSplineSawToothed);

        // Every linked node has to be registered here; a child id missing from nodes would make
        // advance fail on currentNode.getType().
        nodes.put(backCamNode.getId(), backCamNode);

        nodes.put(sideCamNode.getId(), sideCamNode);
        nodes.put(lineNode.getId(), lineNode);
        nodes.put(pelvicOutletNode.getId(), pelvicOutletNode);
        nodes.put(spineNode.getId(), spineNode);

        nodes.put(ribbonNode.getId(), ribbonNode);
        nodes.put(pertubanceNode.getId(), pertubanceNode);
        nodes.put(pinHookNode.getId(), pinHookNode);
        nodes.put(hookNode.getId(), hookNode);

        nodes.put(resultNodeHooksRound.getId(), resultNodeHooksRound);
        nodes.put(resultNodeRibbonBoth.getId(), resultNodeRibbonBoth);
        nodes.put(resultNodeRibbonOneBarely.getId(), resultNodeRibbonOneBarely);
        nodes.put(resultNodeRibbonOneNotVisible.getId(), resultNodeRibbonOneNotVisible);
        nodes.put(resultNodePinFlab.getId(), resultNodePinFlab);
        nodes.put(resultNodePinSlightFat.getId(), resultNodePinSlightFat);
        nodes.put(resultNodeSplineHalf.getId(), resultNodeSplineHalf);
        nodes.put(resultNodeSplineThreeQuarter.getId(), resultNodeSplineThreeQuarter);

        nodes.put(resultNodeSplineSawToothed.getId(), resultNodeSplineSawToothed);
        nodes.put(resultNodePertubanceTrochanter.getId(), resultNodePertubanceTrochanter);
        nodes.put(resultNodePertubanceSpine.getId(), resultNodePertubanceSpine);
        nodes.put(resultNodePinHookPinsInvisible.getId(), resultNodePinHookPinsInvisible);
        nodes.put(resultNodePinHookHooksBarely.getId(), resultNodePinHookHooksBarely);
        nodes.put(resultNodePinHookAllFat.getId(), resultNodePinHookAllFat);

        // Each build starts the walk at the root, id 0.
        currentNode = backCamNode;
    }

    /**
     * Creates each page fragment with an arguments bundle of shared keys (pageId from PageType
     * codes, pageNumber, helpTxt, infoTxt and, for option pages, image name, crop, option texts
     * and images, and circle points) and registers it by type.
     */
    private static void buildPages() {
        pagesByType = new HashMap<>();

        Bundle cameraPageBundle = new Bundle();
        cameraPageBundle.putInt("pageId", PageType.CAMERA.getCode());
        // The single camera fragment carries page numbers 1 and 2, as it serves both camera steps.
        cameraPageBundle.putIntArray("pageNumber", new int[]{1, 2});
        cameraPage = new CameraWizardPage();
        cameraPage.setArguments(cameraPageBundle);

        Bundle linePageBundle = new Bundle();
        linePageBundle.putString("imageName", "cowSideImage");
        // Crop bounds are written as a start plus an extent, here {35, 50, 515, 409}.
        linePageBundle.putIntArray("croppedBound", new int[]{35, 50, 35 + 480, 50 + 359});
        linePageBundle.putInt("pageId", PageType.LINE.getCode());
        linePageBundle.putInt("helpTxt", R.string.help_line_page);
        linePageBundle.putInt("infoTxt", R.string.info_line_page);
        linePageBundle.putIntArray("pageNumber", new int[]{3});
        LinePage linePage = new LinePage();
        linePage.setArguments(linePageBundle);

        ArrayList<PointTransform> pelvicOutletCirclePoints = new ArrayList<>();
        pelvicOutletCirclePoints.add(new PointTransform(new Point2(485, 365)));
        Bundle pelvicOutletPageBundle = new Bundle();
        pelvicOutletPageBundle.putIntArray("croppedBound", new int[]{219, 169, 219 + 481, 169 + 325});
        pelvicOutletPageBundle.putString("imageName", "cowBackImage");
        pelvicOutletPageBundle.putIntArray("optionTexts",
                new int[]{R.string.option_bone_soft, R.string.option_slight_fat_pad, R.string.option_bone_visible});
        pelvicOutletPageBundle.putIntArray("optionImages",
                new int[]{R.drawable.ig_pelvic_bone_soft, R.drawable.ig_pelvic_bone_slight_fat, R.drawable.ig_pelvic_bone_visible});
        pelvicOutletPageBundle.putSerializable("circles", pelvicOutletCirclePoints);
        pelvicOutletPageBundle.putFloat("circleRadius", 0.4F);
        pelvicOutletPageBundle.putInt("pageId", PageType.PELVIC_OUTLET.getCode());
        pelvicOutletPageBundle.putInt("helpTxt", R.string.help_pevlic_outlet_page);
        pelvicOutletPageBundle.putInt("infoTxt", R.string.info_pevlic_outlet_page);
        pelvicOutletPageBundle.putIntArray("pageNumber", new int[]{5});
        CircleOverlayPage pelvicOutletPage = new CircleOverlayPage();
        pelvicOutletPage.setArguments(pelvicOutletPageBundle);

        ArrayList<PointTransform> visibleSpinePoints = new ArrayList<>();
        visibleSpinePoints.add(new PointTransform(new Point2(672, 150)));
        Bundle spinePageBundle = new Bundle();
        spinePageBundle.putIntArray("croppedBound", new int[]{327, 0, 327 + 673, 0 + 505});
        spinePageBundle.putString("imageName", "cowSideImage");
        spinePageBundle.putIntArray("optionTexts",
                new int[]{R.string.option_half_visible, R.string.option_three_quarter_visible, R.string.option_saw_toothed});
        spinePageBundle.putIntArray("optionImages",
                new int[]{R.drawable.ig_spine_half, R.drawable.ig_spine_three_quarter, R.drawable.ig_spine_saw_toothed});
        spinePageBundle.putSerializable("circles", visibleSpinePoints);
        spinePageBundle.putFloat("circleRadius", 0.3F);
        spinePageBundle.putInt("pageId", PageType.SPINE.getCode());
        spinePageBundle.putInt("helpTxt", R.string.help_spine_page);
        spinePageBundle.putInt("infoTxt", R.string.info_spine_page);
        spinePageBundle.putIntArray("pageNumber", new int[]{6});
        CircleOverlayPage spinePage = new CircleOverlayPage();
        spinePage.setArguments(spinePageBundle);

        ArrayList<PointTransform> visibleHookPoints = new ArrayList<>();
        visibleHookPoints.add(new PointTransform(new Point2(499, 270)));
        Bundle hookPageBundle = new Bundle();
        hookPageBundle.putString("imageName", "cowBackImage");
        hookPageBundle.putIntArray("croppedBound", new int[]{199, 45, 199 + 600, 45 + 450});
        hookPageBundle.putIntArray("optionTexts",
                new int[]{R.string.option_round_hooks, R.string.option_angular_hooks});
        hookPageBundle.putIntArray("optionImages",
                new int[]{R.drawable.ig_hook_round, R.drawable.ig_hook_angular});
        hookPageBundle.putSerializable("circles", visibleHookPoints);
        hookPageBundle.putFloat("circleRadius", 0.56F);
        hookPageBundle.putInt("pageId", PageType.HOOK.getCode());
        hookPageBundle.putInt("helpTxt", R.string.help_hook_page);
        hookPageBundle.putInt("infoTxt", R.string.info_hook_page);
        hookPageBundle.putIntArray("pageNumber", new int[]{4});
        CircleOverlayPage hookPage = new CircleOverlayPage();
        hookPage.setArguments(hookPageBundle);

        ArrayList<PointTransform> ribbonPoints = new ArrayList<>();
        ribbonPoints.add(new PointTransform(new Point2(358, 410)));
        ribbonPoints.add(new PointTransform(new Point2(637, 199), 0.5F, 30.0F));
        Bundle ribbonPageBundle = new Bundle();
        ribbonPageBundle.putIntArray("croppedBound", new int[]{227, 74, 227 + 544, 74 + 408});
        ribbonPageBundle.putString("imageName", "cowBackImage");
        // The four option texts here match the four children ribbonNode has.
        ribbonPageBundle.putIntArray("optionTexts",
                new int[]{R.string.option_both_visible, R.string.option_one_barely_visible, R.string.option_one_not_visible, R.string.option_both_not_visible});
        ribbonPageBundle.putIntArray("optionImages",
                new int[]{R.drawable.ig_ribbon_both_visible, R.drawable.ig_ribbon_one_barely_visible,
                        R.drawable.ig_ribbon_one_not_visible, R.drawable.ig_ribbon_both_not_visible});
        ribbonPageBundle.putSerializable("circles", ribbonPoints);
        ribbonPageBundle.putFloat("circleRadius", 0.3F);
        ribbonPageBundle.putInt("pageId", PageType.RIBBON.getCode());
        ribbonPageBundle.putInt("helpTxt", R.string.help_ribbon_page);
        ribbonPageBundle.putInt("infoTxt", R.string.info_ribbon_page);
        // Hook and ribbon pages both carry number 4 and are both children of lineNode; pelvic
        // outlet and pertubance share 5, spine and pin-hook 6.
        ribbonPageBundle.putIntArray("pageNumber", new int[]{4});
        CircleOverlayPage ribbonPage = new CircleOverlayPage();
        ribbonPage.setArguments(ribbonPageBundle);

        ArrayList<PointTransform> pertubancePoints = new ArrayList<>();
        pertubancePoints.add(new PointTransform(new Point2(273, 397)));
        pertubancePoints.add(new PointTransform(new Point2(646, 138)));
        Bundle pertubancePageBundle = new Bundle();
        pertubancePageBundle.putIntArray("croppedBound", new int[]{36, 51, 36 + 715, 51 + 536});
        pertubancePageBundle.putString("imageName", "cowSideImage");
        pertubancePageBundle.putIntArray("optionTexts",
                new int[]{R.string.option_trochanter_visible, R.string.option_spine_barely_visible, R.string.option_none_of_it});
        pertubancePageBundle.putIntArray("optionImages",
                new int[]{R.drawable.ig_pertubance_trochander_visible, R.drawable.ig_pertubance_spine_barely,
                        R.drawable.ig_pertubance_none_of_it});
        pertubancePageBundle.putSerializable("circles", pertubancePoints);
        pertubancePageBundle.putFloat("circleRadius", 0.3F);
        pertubancePageBundle.putInt("pageId", PageType.PERTUBANCE.getCode());
        pertubancePageBundle.putInt("helpTxt", R.string.help_pertubance_page);
        pertubancePageBundle.putInt("infoTxt", R.string.info_pertubance_page);
        pertubancePageBundle.putIntArray("pageNumber", new int[]{5});
        CircleOverlayPage pertubancePage = new CircleOverlayPage();
        pertubancePage.setArguments(pertubancePageBundle);

        ArrayList<PointTransform> pinHookPoints = new ArrayList<>();
        pinHookPoints.add(new PointTransform(new Point2(166, 174)));
        pinHookPoints.add(new PointTransform(new Point2(646, 138)));
        Bundle pinHookPageBundle = new Bundle();
        pinHookPageBundle.putIntArray("croppedBound", new int[]{36, 51, 36 + 715, 51 + 536});
        pinHookPageBundle.putString("imageName", "cowSideImage");
        pinHookPageBundle.putIntArray("optionTexts",
                new int[]{R.string.option_pins_visible, R.string.option_hooks_barely_visible, R.string.option_all_fat});
        pinHookPageBundle.putIntArray("optionImages",
                new int[]{R.drawable.ig_pins_visible, R.drawable.ig_hooks_barely_visible, R.drawable.ig_all_fat});
        pinHookPageBundle.putSerializable("circles", pinHookPoints);
        pinHookPageBundle.putFloat("circleRadius", 0.3F);
        pinHookPageBundle.putInt("pageId", PageType.PIN_HOOK.getCode());
        pinHookPageBundle.putInt("helpTxt", R.string.help_pin_hook_page);
        pinHookPageBundle.putInt("infoTxt", R.string.info_pin_hook_page);
        pinHookPageBundle.putIntArray("pageNumber", new int[]{6});
        CircleOverlayPage pinHookPage = new CircleOverlayPage();
        pinHookPage.setArguments(pinHookPageBundle);

        Bundle resultPageBundle = new Bundle();
        resultPageBundle.putInt("pageId", PageType.RESULT.getCode());
        resultPageBundle.putInt("helpTxt", R.string.help_result_page);
        resultPageBundle.putInt("infoTxt", R.string.info_result_page);
        resultPageBundle.putIntArray("pageNumber", new int[]{7});
        WizardResultFragment resultPage = new WizardResultFragment();
        resultPage.setArguments(resultPageBundle);

        // CAMERA and CAMERA_SIDE resolve to one fragment.
        pagesByType.put(PageType.CAMERA, cameraPage);
        pagesByType.put(PageType.CAMERA_SIDE, cameraPage);
        pagesByType.put(PageType.LINE, linePage);
        pagesByType.put(PageType.PELVIC_OUTLET, pelvicOutletPage);
        pagesByType.put(PageType.SPINE, spinePage);
        pagesByType.put(PageType.RIBBON, ribbonPage);
        pagesByType.put(PageType.PERTUBANCE, pertubancePage);
        pagesByType.put(PageType.PIN_HOOK, pinHookPage);

        pagesByType.put(PageType.HOOK, hookPage);
        pagesByType.put(PageType.RESULT, resultPage);

        // Fixed at 7, the highest pageNumber given above.
        pageCount = 7;
    }
}
