// Stand-in for Brewin' and Chewin's KegFermentingRecipe: only what the lifepath mod's mixins name.
package umpaz.brewinandchewin.common.crafting;

/** A keg fermenting recipe; the mod names only its type. */
public class KegFermentingRecipe {
}
