package com.ixvora.xzy.request;

/**
 * Its screen holds a field of this type and never builds or calls it.
 */
public class GroupDetailsRequest {
}
