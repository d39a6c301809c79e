package com.mivorio.dev660614.app671145;

/**
 * Base type of the item loaders.
 */
public interface BaseItemLoader {}
