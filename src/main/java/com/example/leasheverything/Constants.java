/*
 * Holds the single SLF4J logger that the mod's code writes to.
 */
package com.example.leasheverything;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

    public static final Logger LOG = LoggerFactory.getLogger("Leash Everything");
}
