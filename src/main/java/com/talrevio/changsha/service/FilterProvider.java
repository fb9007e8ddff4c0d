/*
 * Builds the filter and sort menus shown for each content category. getFilterOptions switches on a
 * category constant and returns a list of CategoryItem groups, each holding TextTriple options
 * whose third string is a clause such as "star desc" or "level=3". Most groups are fixed in code.
 * The hotel case also asks SectionManager for the city's sections, keyed by the R.string.city_id
 * resource, and turns each section into a condition on SectionName. The single instance keeps the
 * application context so that the hotel lookup can reach resources.
 */
package com.talrevio.changsha.service;

import android.content.Context;

import com.talrevio.changsha.R;
import com.talrevio.changsha.config.CategoryList;
import com.talrevio.changsha.model.CategoryItem;
import com.talrevio.changsha.model.SectionInfo;
import com.talrevio.changsha.model.TextTriple;
import com.talrevio.changsha.utility.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterProvider {
	private static FilterProvider instance = null;
	private com.talrevio.changsha.api.ApiClient client = new com.talrevio.changsha.api.ApiClient();

	private Context context;

	private FilterProvider(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Creates the provider on the first call only; later calls return it without using their
	 * context argument.
	 */
	public static FilterProvider getInstance(Context context) {
		if (instance == null) {
			instance = new FilterProvider(context);
		}

		return instance;
	}

	/**
	 * Unknown module values match no case and return an empty, mutable ArrayList. Each listed case
	 * returns an Arrays.asList result, which is fixed-size, so calling add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public List getFilterOptions(int module) {
		List filterGroups = new ArrayList();

		switch (module) {
		case CategoryList.CATEGORY_FOOD:
			CategoryItem group1 = new CategoryItem(
					"star",
					0,
					Arrays
							.asList(new TextTriple[] {
									new TextTriple("star_desc", "人气 ↓",
											"star desc"),
									new TextTriple("star_asc", "人气 ↑",
											"star asc") }), 0);
			CategoryItem group2 = new CategoryItem(
					"price",
					0,
					Arrays
							.asList(new TextTriple[] {
									new TextTriple("price_asc", "价格 ↑",
											"price asc"),
									new TextTriple("price_desc", "价格 ↓",
											"price desc") }), 0);
			CategoryItem group3 = new CategoryItem(
					"distance",
					0,
					Arrays
							.asList(new TextTriple[] {
									new TextTriple("distance_asc", "距离 ↑",
											"distance asc"),
									new TextTriple("distance_desc", "距离  ↓",
											"distance desc") }), 0);
			filterGroups = Arrays.asList(new CategoryItem[] { group1, group2,
					group3 });
			break;
		// Shop and fun share one branch, and scenic builds the same two groups separately, so
		// changing one of these menus means editing both branches.
		case CategoryList.CATEGORY_SHOP:
		case CategoryList.CATEGORY_FUN:
			CategoryItem group11 = new CategoryItem(
					"star",
					0,
					Arrays
							.asList(new TextTriple[] {
									new TextTriple("star_desc", "人气 ↓",
											"star desc"),
									new TextTriple("star_asc", "人气 ↑",
											"star asc") }), 0);
			CategoryItem group22 = new CategoryItem(
					"distance",
					0,
					Arrays
							.asList(new TextTriple[] {
									new TextTriple("distance_asc", "距离 ↑",
											"distance asc"),
									new TextTriple("distance_desc", "距离  ↓",
											"distance desc") }), 0);
			filterGroups = Arrays
					.asList(new CategoryItem[] { group11, group22 });
			break;
		case CategoryList.CATEGORY_SCENIC:
			CategoryItem group111 = new CategoryItem(
					"star",
					0,
					Arrays
							.asList(new TextTriple[] {
									new TextTriple("star_desc", "人气 ↓",
											"star desc"),
									new TextTriple("star_asc", "人气 ↑",
											"star asc") }), 0);
			CategoryItem group222 = new CategoryItem(
					"distance",
					0,
					Arrays
							.asList(new TextTriple[] {
									new TextTriple("distance_asc", "距离 ↑",
											"distance asc"),
									new TextTriple("distance_desc", "距离  ↓",
											"distance desc") }), 0);
			filterGroups = Arrays
					.asList(new CategoryItem[] { group111, group222 });
			break;
		case CategoryList.CATEGORY_HOTEL:
			List hotelSections = new ArrayList();
			// Any exception from the section lookup is logged and swallowed, leaving hotelSections
			// empty so the menu still offers the catch-all option.
			try {
				hotelSections = SectionManager
						.getInstance(this.context)
						.getSections(
								this.context.getResources().getString(
										R.string.city_id));
			} catch (Exception e) {
				LogUtil.debug("get hotelSection error");
				e.printStackTrace();
			}

			List textTriples = new ArrayList();
			// "1=1" is true for every row, so this option applies no section restriction.
			textTriples.add(new TextTriple("section_all", "所有区域", "1=1"));
			// For a section named a'b, the option key and label are both a'b, and the clause
			// becomes SectionName='a''b'.
			for (int i = 0; i < hotelSections.size(); ++i) {
				// quotes in the section name are doubled so the SQL literal stays closed
				textTriples
						.add(new TextTriple(
								((SectionInfo) hotelSections.get(i))
										.getSectionName(),
								((SectionInfo) hotelSections.get(i))
										.getSectionName(),
								("SectionName='" + String.valueOf(((SectionInfo) hotelSections.get(i)).getSectionName()).replace("'", "''") + "'")));
			}

			CategoryItem sectionGroup = new CategoryItem("section",
					1, textTriples, 0);
			// Levels 1 through 5 map to the integer conditions level=1 through level=5, after a
			// first "1=1" entry that matches every level.
			CategoryItem levelGroup = new CategoryItem(
					"level",
					1,
					Arrays.asList(new TextTriple[] {
							new TextTriple("level_all", "全部星级", "1=1"),
							new TextTriple("level_1", "家庭", "level=1"),
							new TextTriple("level_2", "经济", "level=2"),
							new TextTriple("level_3", "三星级", "level=3"),
							new TextTriple("level_4", "四星级", "level=4"),
							new TextTriple("level_5", "五星级", "level=5") }), 0);
			filterGroups = Arrays.asList(new CategoryItem[] { sectionGroup, levelGroup });
			break;
		case CategoryList.CATEGORY_PUBLIC_ORGAN:
			CategoryItem group = new CategoryItem(
					"distance",
					0,
					Arrays
							.asList(new TextTriple[] {
									new TextTriple("distance_asc", "距离 ↑",
											"distance asc"),
									new TextTriple("distance_desc", "距离  ↓",
											"distance desc") }), 0);
			filterGroups = Arrays.asList(new CategoryItem[] { group });
			break;
		}

		return filterGroups;
	}
}
