/*
 * Declares no members of its own and only extends BaseItemLoader.
 */
package com.mivorio.dev660614.app671145;

public interface ItemLoader extends BaseItemLoader {}
